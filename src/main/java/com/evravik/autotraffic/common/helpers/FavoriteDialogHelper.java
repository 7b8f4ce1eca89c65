/*
 * Lets the user pick a place in two steps. showChoiceDialog lists fixed labels with icons plus an
 * optional row leading to favourites, and showFavoritesDialog lists static entries followed by
 * favourites fetched from the backend. Both report the picked SuggestionItem to a
 * FavoriteSelectListener, through FavoriteChoiceListener and FavoriteSingleChoiceListener
 * respectively.
 */
package com.evravik.autotraffic.common.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.evravik.autotraffic.R;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FavoriteDialogHelper {

    public static void showChoiceDialog(Context ctx, String title,
                String category, String subCategory,
                FavoriteSelectListener callback,
                String[] menuLabels) 
    {
        // With no labels there is no menu to show, so the favourites dialog opens directly.
        if (menuLabels == null || menuLabels.length == 0) {
            showFavoritesDialog(ctx, title, category, subCategory, callback, menuLabels);
            return;
        }
        ArrayList items = new ArrayList();
        for (String item : menuLabels) {
            MenuItem mit = new MenuItem();
            // The icon is picked from phrases in the label; a label with none of them keeps icon
            // 0, and a label containing no_fav is skipped before it is added.
            if(item.contains("使用我的位置")){
                mit.iconRes = R.drawable.my_location_icon;
            }else if(item.contains("从地图上选取")){
            	mit.iconRes = R.drawable.map_pick_icon;
            }else if(item.contains("选择附近站点")){
            	mit.iconRes = R.drawable.nearby_station_icon;
            }else if(item.contains("no_fav")){
                continue;
            }
            mit.label = item;
            mit.payload = new SuggestionItem(category, subCategory, item, "", "");
            items.add(mit);
        }
        // A last label equal to no_fav suppresses the favourites row: {"A", "no_fav"} gives the
        // single row A, while {"A"} gives A plus the favourites row, which has no payload.
        if(!menuLabels[menuLabels.length-1].equals("no_fav")){
            MenuItem fivoritem = new MenuItem();
            fivoritem.iconRes = R.drawable.favorites_icon;
            fivoritem.label = "从收藏夹选择";
            items.add(fivoritem);
        }
        
        // ctx must be an Activity, since the adapter inflates rows with its layout inflater.
        FavoriteMenuAdapter adapter = new FavoriteMenuAdapter((Activity)ctx, items);
        AlertDialog.Builder builder = UserApp.createDialogBuilder(ctx);
        if (title == null) {
            builder.setTitle("请选择");
        } else {
            builder.setTitle(title);
        }
        builder.setAdapter(adapter, new FavoriteChoiceListener(callback, items,ctx,title,category,subCategory));
        builder.setNegativeButton("取消", new EmptyClickListener());
        builder.create().show();
    }

    private static String[] toStringArray(List data) 
    {
        String[] res = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            res[i] = ((SuggestionItem)data.get(i)).toString();
        }
        return res;
    }
    
    public static void showFavoritesDialog(
                Context ctx, String title, 
                String category, String subCategory, 
                FavoriteSelectListener callback,
                String[] staticMenu) 
    {
        // The query is keyed by category, subcategory and the user's mobile number.
        String cmd = SuggestionItem.buildQueryCmd(category, subCategory, 
            UserApp.getApp().getMobile());
        List list = new ArrayList();
        // Static entries come first, so their dialog indexes come before those of backend entries.
        if (staticMenu != null && staticMenu.length > 0) {
            for (String m : staticMenu) {
                list.add(new SuggestionItem(category, subCategory, m, "", ""));
            }
        }
        Object obj = UserApp.getApp().getBackendObject(cmd);
        if (obj instanceof List) {
            List data = ListUtils.asList(obj);
            for (Iterator it = data.iterator(); it.hasNext();) {
                Map map = (Map) it.next();
                SuggestionItem sit = new SuggestionItem();
                sit.load(map);
                list.add(sit);
            }

        }
        // With nothing to show only a toast appears and the callback is never called.
        if (list.size() == 0) {
            UserApp.showShortToast("您的收藏记录是空的");
            return;
        }
        AlertDialog.Builder builder = UserApp.createDialogBuilder(ctx);
        if (title == null) {
            builder.setTitle("收藏夹");
        } else {
            builder.setTitle(title);
        }

        // Item 0 starts checked; tapping any item calls back at once through
        // FavoriteSingleChoiceListener.
        builder.setSingleChoiceItems(toStringArray(list), 0, new FavoriteSingleChoiceListener(callback, list));
        builder.setNegativeButton("取消", new IgnoreClickListener());
        builder.create().show();
    }
    
}

/*
 * Shows the address-picking dialogs and builds URL parameters for address queries.
 * showChoiceDialog turns preset labels into icon rows, and ChoiceClickListener handles taps on
 * them. With no labels it falls through to showFavoritesDialog. showFavoritesDialog merges the
 * passed labels with stored favorites into a single-choice list handled by SingleChoiceListener.
 * Both dialogs end by handing a SuggestionItem to the caller's SelectionCallback.
 */
package com.evravik.autotraffic.taxi.auto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.helpers.SuggestionItem;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressDialogs {
    /**
     * Each value is encoded by CommonUtils.urlEncode with utf-8, and the leading "&" lets the
     * result be appended to a URL that already has a query.
     */
    public static String buildQueryParams(String type, String city, String name, String user) {
        return "&type=" + CommonUtils.urlEncode(type, "utf-8") + "&city=" + CommonUtils.urlEncode(city, "utf-8") + "&name=" + CommonUtils.urlEncode(name, "utf-8") + "&user=" + CommonUtils.urlEncode(user, "utf-8");
    }

    public static void showChoiceDialog(Context context, String title, String backend, String city, SelectionCallback callback, String[] items) {
        // Null or empty labels skip the preset menu, so the favorites dialog then shows only
        // stored favorites.
        if ((items == null) || (items.length == 0)) {
            showFavoritesDialog(context, title, backend, city, callback, items);
            return;
        }

        ArrayList list = new ArrayList();
        for (String str : items) {
            ChoiceItem item = new ChoiceItem();
            // The my-location and pick-from-map labels get the GPS and map icons;
            // InputChoiceCallback matches these texts exactly later.
            if (str.contains("使用我的位置")) {
                item.iconRes = R.drawable.map_gps;
            } else if (str.contains("从地图上选取")) {
                item.iconRes = R.drawable.item_map;
            } else if (str.contains("")) {
                item.iconRes = R.drawable.item_bookmap;
            }
            item.text = str;
            // Each row's SuggestionItem holds only the backend, the city and the label, so a tap
            // reports the label itself.
            item.data = new SuggestionItem(backend, city, str, "", "");
            list.add(item);
        }

        // The context must be an Activity, because the adapter inflates rows through its layout
        // inflater.
        ChoiceAdapter adapter = new ChoiceAdapter((Activity) context, list);

        AlertDialog.Builder builder = UserApp.createDialogBuilder(context);
        if (title == null) builder.setTitle("");
        else {
            builder.setTitle(title);
        }
        builder.setAdapter(adapter, new ChoiceClickListener(callback, list, context, title, backend, city));
        builder.setNegativeButton("", new NoOpClickListener());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Each element must be a SuggestionItem, and list order is kept, so dialog index i is element
     * i.
     */
    private static String[] toStringArray(List items) {
        String[] result = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            SuggestionItem item = (SuggestionItem) items.get(i);
            result[i] = item.toString();
        }
        return result;
    }

    public static void showFavoritesDialog(Context context, String title, String backend, String city, SelectionCallback callback, String[] items) {
        // Favorites are stored under a key built from the backend, the city and the current user's
        // mobile number.
        String key = SuggestionItem.buildQueryCmd(backend, city,
                UserApp.getApp().getMobile());
        List favoriteItems = new ArrayList();
        if (items != null && items.length > 0) {
            for (String item : items) {
                favoriteItems.add(new SuggestionItem(backend, city, item, "",
                        ""));
            }
        }
        // A stored value that is not a List is ignored; each list entry is a Map loaded into a new
        // SuggestionItem.
        Object stored = UserApp.getApp().getBackendObject(key);
        if ((stored instanceof List)) {
            for (Map item : (List<Map>) ListUtils.asList(stored)) {
                SuggestionItem addr = new SuggestionItem();
                addr.load(item);
                favoriteItems.add(addr);
            }
        }
        // With nothing to show, a toast appears instead and the callback is never called.
        if (favoriteItems.size() == 0) {
            UserApp.showShortToast("您的收藏记录是空的");
            return;
        }
        AlertDialog.Builder builder = UserApp.createDialogBuilder(context);
        if (title == null)
            builder.setTitle("");
        else {
            builder.setTitle(title);
        }
        // The first entry starts checked.
        builder.setSingleChoiceItems(toStringArray(favoriteItems), 0,
                new SingleChoiceListener(callback, favoriteItems));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}

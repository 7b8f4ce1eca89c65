/*
 * Loads the user's favorites and offers the bus line ones in a dialog. Each favorite's line_info
 * JSON is parsed, and entries whose type is present and not "2" are dropped. The remaining names
 * feed FavoriteDialogHelper, whose selection goes to the listener given at construction.
 */
package com.evravik.autotraffic.bus.busline;

import android.content.Context;

import com.evravik.autotraffic.common.helpers.FavoriteDialogHelper;
import com.evravik.autotraffic.common.helpers.FavoriteSelectListener;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonObjectParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取收藏夹线路的回调.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class FavoriteLinesCallback extends ApiCallback {

    final BusLinePresenter screen;
    private final FavoriteSelectListener callback;

    FavoriteLinesCallback(BusLinePresenter screen, Context c, FavoriteSelectListener callback) {
        super(c);
        this.screen = screen;
        this.callback = callback;
    }

    public void showFavoriteLines(ApiResponse responseResult) {
        List<Map> favoriteLines = (List<Map>) responseResult.getData();
        // Removing in place shifts later entries left, so i steps back to recheck the same index;
        // for example, dropping index 1 of three makes the old index 2 the new index 1.
        for (int i = 0; i < favoriteLines.size(); i++) {
            Map mp = favoriteLines.get(i);
            Map<String, Object> param = new HashMap<>();
            JsonObjectParser parser = new JsonObjectParser();
            JSONObject json = null;
            try {
                json = new JSONObject(mp.get("line_info").toString());
                parser.fillMap(json, param);
                String type = (String) param.get("type");
                // An entry with no type key, or with line_info that fails to parse, is kept.
                if (type != null && !"2".equals(type)) {
                    favoriteLines.remove(i);
                    --i;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty list after filtering only shows a short toast.
        if (favoriteLines.size() == 0) {
            UserApp.showShortToast("收藏夹没有数据!");
        } else {
            String[] names = new String[favoriteLines.size()];
            for (int i = 0; i < favoriteLines.size(); i++) {
                Map mp = favoriteLines.get(i);
                names[i] = (String) mp.get("name");
            }
            // Names keep the filtered list's order, and the dialog is scoped to the current city
            // id.
            FavoriteDialogHelper.showFavoritesDialog(screen.activity, null, "BUSLINE", UserApp.getApp().getCityId(), callback, names);
        }
    }

    @Override
    public void onSuccess(Object result) {
        showFavoriteLines((ApiResponse) result);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        UserApp.showToast(screen.activity, errorMessage);
    }
}

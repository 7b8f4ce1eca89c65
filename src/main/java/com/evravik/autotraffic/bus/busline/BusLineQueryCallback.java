/*
 * Turns a line query response into navigation. With several matching line names the user picks one
 * in a dialog, and with exactly one the result screen opens at once. Empty data or an empty name
 * list only shows a toast. Both paths set the presenter's busName before building the bundle.
 */
package com.evravik.autotraffic.bus.busline;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 线路查询结果回调.
 */
class BusLineQueryCallback extends ApiCallback {

    final BusLinePresenter screen;
    private final Context context;

    BusLineQueryCallback(BusLinePresenter screen, Context c, String text, Context context) {
        super(c, text);
        this.screen = screen;
        this.context = context;
    }

    @SuppressWarnings({"rawtypes"})
    public void showBusLines(ApiResponse result) {
        // An empty map shows the server's own message, while a map without names gets a fixed
        // no-data notice.
        Map map = (Map) result.getData();
        if (map == null || map.size() <= 0) {
            UserApp.showToast(getContext(), result.getMessage());
            return;
        }
        if (map.get("name") == null) {
            UserApp.showToast(getContext(), "暂无该线路的数据！");
            return;
        }
        List list = (List) map.get("name");
        if (list == null || list.size() <= 0) {
            UserApp.showToast(getContext(), "暂无该线路的数据！");
            return;
        }
        // Each entry of the name list is a map whose VALUE field is the line name; for example,
        // two entries give a two-item array and so a dialog.
        String[] lines = new String[list.size()];
        int i = 0;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Map mp = (Map) iterator.next();
            lines[i] = mp.get("VALUE").toString();
            i++;
        }
        // More than one name needs a user choice; item 0 is preselected, and BusLineChoiceListener
        // finishes the navigation.
        if (lines.length > 1) {
            AlertDialog.Builder builder = UserApp.createDialogBuilder(context);
            builder.setTitle("选择公交线路");
            BusLineChoiceListener listener = new BusLineChoiceListener(this, lines, context);
            builder.setSingleChoiceItems(lines, 0, listener);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (lines.length == 1) {
            screen.busName = lines[0];
            Bundle bundle = new Bundle();
            bundle.putString("QueryBusName", screen.busName);
            bundle.putString("QueryCityName", screen.cityName);
            bundle.putString("QueryBusDir", screen.busDir);
            bundle.putString("station", screen.station);
            UserApp.openActivity(context, BusLineResultActivity.class, false, bundle);
        }
    }

    @Override
    public void onSuccess(Object result) {
        showBusLines((ApiResponse) result);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        UserApp.showToast(getContext(), errorMessage);
    }
}

/*
 * Handles the reply to queryBusLines. A non-empty lineList is recorded in query history, cut down
 * to the first entry for each line_name, and passed with the station name and id to
 * BusStationQueryResultActivity. A missing or empty list shows a toast, and a failure toasts the
 * server message.
 */
package com.evravik.autotraffic.bus.busstation;

import android.content.Context;
import android.os.Bundle;

import com.evravik.autotraffic.bus.busline.BusLineRequestBuilder;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BusLineQueryCallback extends ApiCallback<ApiResponse> {
    private final String stationName;
    final BusStationQueryController controller;

    private final String stationId;
    private final Context context;

    /**
     * The first context and the message string go to ApiCallback. The second context is kept for
     * the toast and for starting the result screen; queryBusLines passes the same context for
     * both.
     */
    BusLineQueryCallback(BusStationQueryController controller1, Context context, String s,
                         String stationName1, String stationId1, Context context1) {
        super(context, s);
        controller = controller1;
        stationName = stationName1;
        stationId = stationId1;
        this.context = context1;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The response data is read as a map. An absent lineList entry leaves linelist null, which
        // leads to the no-result toast.
        Map results = (Map) response.getData();
        List linelist = null;
        if (results.get("lineList") != null)
            linelist = (List) results.get("lineList");
        if (linelist != null && linelist.size() != 0) {
            // History is written only when at least one line came back, keyed through
            // BusLineRequestBuilder.buildKey on city code, station name and "0".
            BusStationQueryHistory history = new BusStationQueryHistory();
            history.setQueryKey(BusLineRequestBuilder.buildKey(UserApp.getApp().getCityCode(), stationName, "0"));
            history.setCityCode(UserApp.getApp().getCityCode());
            history.setQueryCity(UserApp.getApp().getCityCode());
            history.setStationId(stationId);
            history.setTitle(stationName);
            history.setQueryTime(DataUtils.getCurrentTimeString());
            history.save();
            // keep only the first line of each line name
            List removeEqualList = new ArrayList();
            Map linelistSaveMap = new HashMap();
            for (Map map : (List<Map>) linelist) {
                String lineName = (String) map.get("line_name");
                // The HashMap lookup keeps the first entry per line_name and list order: entries
                // named 1, 5, 1 give the first 1 and then the 5.
                if (linelistSaveMap.get(lineName) == null) {
                    linelistSaveMap.put(lineName, map);
                    removeEqualList.add(map);
                }
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("lineList",
                    (Serializable) removeEqualList);
            bundle.putString("station", stationName);
            bundle.putString("stationId", stationId);
            MyApp.openActivity(context, BusStationQueryResultActivity.class, false, bundle);
        } else
            UserApp.showShortToast("暂无查询结果!");
    }

    @Override
    public void onFailure(String s, String s1) {
        UserApp.showToast(context, s1);
    }
}

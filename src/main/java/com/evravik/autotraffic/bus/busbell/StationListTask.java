/*
 * Handles the station-list API reply for the realtime activity. On success, the sname values in
 * stationsList replace activity.stationList and are shown through showStationResults. On error,
 * the message is shown as a toast.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.Context;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

class StationListTask extends ApiCallback {

    final BellRealtimeActivity activity;

    StationListTask(BellRealtimeActivity activity, Context context, String message) {
        super(context, message);
        this.activity = activity;
    }

    public void handleStationResult(ApiResponse res) {
        Map map = (Map) res.getData();
        // A null data map only shows a toast, and an empty stationsList leaves the old list
        // untouched and shows nothing.
        if (map == null) {
            MyApp.showLongToast(activity, "数据为空！");
        } else {
            List stations = (List) map.get("stationsList");
            // stationsList must be present in the map, since its size is read without a null
            // check.
            if (stations.size() > 0) {
                activity.stationList.clear();
                for (int i = 0; i < stations.size(); i++) {
                    String stationname = ((Map) stations.get(i)).get("sname")
                            .toString();
                    activity.stationList.add(stationname);
                }
                activity.showStationResults(activity.stationList);

            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleStationResult((ApiResponse) result);
    }

    @Override
    public void onError(String code, String message) {
        UserApp.showToast(getContext(), message);
    }
}

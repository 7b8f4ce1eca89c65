/*
 * Receives the result of a station query started by queryStations and turns it into the
 * controller's cachedStations list. On success the list is saved to stationCache under the city id
 * for the current queryType, so a later click can read it from there, and the picker opens. An
 * absent or empty list shows a toast instead, and a failure shows the error message it receives as
 * a toast.
 */
package com.evravik.autotraffic.coach;

import android.content.Context;

import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.TextDecoder;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StationQueryCallback extends ApiCallback {
    final CoachSearchController controller;

    StationQueryCallback(CoachSearchController controller, Context context, String s) {
        super(context, s);
        this.controller = controller;
    }

    /**
     * Expects getData to be a Map whose stationList key holds a List of per-station maps.
     */
    public void handleStationResponse(ApiResponse apiResponse) {
        Map datas = (Map) apiResponse.getData();

        if (datas.get("stationList") != null) {
            List dataList = (List) datas.get("stationList");
            int stationNum = dataList.size();
            // The shared list is cleared first so rows from the previous query do not carry over.
            controller.cachedStations.clear();
            if (controller.queryType != null
                    && controller.queryType.equals("1")) {
                // For start queries with at least one station, a placeholder row with empty name
                // and number goes first: with 3 stations returned, the list then holds 4 rows,
                // while an end query keeps 3.
                if (stationNum != 0) {
                    Map hashMap2 = new HashMap();
                    hashMap2.put("", "null");
                    hashMap2.put("stationname", (""));
                    hashMap2.put("station_tel", "null");
                    hashMap2.put("stationno", (""));
                    hashMap2.put("longitude", "null");
                    hashMap2.put("latitude", "null");
                    hashMap2.put("areaname", "null");
                    controller.cachedStations.add(hashMap2);
                }
            }
            for (int i = 0; i < stationNum; i++) {
                Map hashMap = (Map) dataList.get(i);
                // A null entry shows a toast and is not added; the other rows are still kept.
                if (hashMap != null) {
                    controller.cachedStations.add(hashMap);
                } else {
                    UserApp.showToast(controller.activity, "暂无站点信息");
                }
            }
            // Rows are saved only when at least one exists, so an empty response is never cached.
            if (controller.cachedStations.size() > 0) {
                if (controller.queryType != null
                        && controller.queryType.equals("1")) {
                    Map hashMap3 = new HashMap();
                    hashMap3.put("mti", "queryStation");
                    // Keyed by mti and id, matching the stationCache.query lookup in
                    // SearchViewClickListener.
                    hashMap3.put("id", controller.startCityId);
                    hashMap3.put("cache_start_time",
                            new Date().getTime());
                    hashMap3
                            .put("cache_time", 24L * 60L * 60L * 1000L);
                    hashMap3.put("json_data",
                            JsonUtils.toJson((Object) controller.cachedStations));
                    hashMap3.put("data_len", TextDecoder.dataLength);
                    controller.stationCache.save(hashMap3);
                } else if (controller.queryType != null
                        && controller.queryType.equals("2")) {
                    Map hashMap3 = new HashMap();
                    hashMap3.put("mti", "queryStation");
                    hashMap3.put("id", controller.endCityId);
                    hashMap3.put("cache_start_time",
                            new Date().getTime());
                    hashMap3
                            .put("cache_time", 24L * 60L * 60L * 1000L);
                    hashMap3.put("json_data",
                            JsonUtils.toJson((Object) controller.cachedStations));
                    hashMap3.put("data_len", TextDecoder.dataLength);
                    controller.stationCache.save(hashMap3);
                }
                // queryType is passed as the picker type, so "1" fills the start station and "2"
                // the end station.
                controller.showStationPicker(controller.cachedStations, controller.queryType);
            } else {
                UserApp.showToast(controller.activity, "暂无站点信息");
            }
        } else {
            UserApp.showToast(controller.activity, "暂无站点信息");
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleStationResponse((ApiResponse) result);
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        UserApp.showToast(controller.activity, errorMessage);
    }
}

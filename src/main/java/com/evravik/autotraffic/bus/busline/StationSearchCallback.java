/*
 * Picks the station to look up from a station-list response. No stations shows "暂无查询结果!", and a
 * single station goes straight to queryLinesByStation. With several, only those whose name equals
 * the searched name exactly are kept. One match is looked up directly, more than one opens the
 * station picker, and none falls back to the first station in the response. A failed request shows
 * the server's message as a toast.
 */
package com.evravik.autotraffic.bus.busline;

import android.content.Context;

import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class StationSearchCallback extends ApiCallback {
    private final String stationName;
    final StationListAdapter adapter;

    StationSearchCallback(StationListAdapter adapter, Context context, String message, String stationName) {
        super(context, message);
        this.adapter = adapter;
        this.stationName = stationName;
    }

    @Override
    public void onFailure(String code, String message) {
        UserApp.showToast(this.adapter.context, message);
    }

    public void handleStations(ApiResponse response) {
        Map data = (Map)response.getData();
        List stations = null;
        if(data.get("stationList") != null) {
            stations = (List)data.get("stationList");
        }

        if(stations != null && stations.size() != 0) {
            if(stations.size() == 1) {
                String name = null;
                String id = null;

                // The list holds exactly one entry here, so the loop reads just that station.
                for(int i = 0; i < stations.size(); ++i) {
                    name = ((Map)stations.get(i)).get("station_name").toString();
                    id = ((Map)stations.get(i)).get("station_id").toString();
                }

                this.adapter.queryLinesByStation(UserApp.getApp().getCityId(), name, id);
            } else {
                ArrayList matches = new ArrayList();

                for(int i = 0; i < stations.size(); ++i) {
                    // Exact comparison, so searching "Park" against "Park" and "Park East" keeps
                    // only "Park".
                    if(((Map)stations.get(i)).get("station_name").toString().equals(this.stationName)) {
                        matches.add((Map)stations.get(i));
                    }
                }

                if(matches.size() != 0) {
                    if(matches.size() == 1) {
                        String name = ((Map)matches.get(0)).get("station_name").toString();
                        String id = ((Map)matches.get(0)).get("station_id").toString();
                        this.adapter.queryLinesByStation(UserApp.getApp().getCityId(), name, id);
                    } else {
                        this.adapter.showStationPicker(matches);
                    }
                } else {
                    // With no exact match the first returned station is used.
                    String name = ((Map)stations.get(0)).get("station_name").toString();
                    String id = ((Map)stations.get(0)).get("station_id").toString();
                    this.adapter.queryLinesByStation(UserApp.getApp().getCityId(), name, id);
                }
            }
        } else {
            UserApp.showShortToast("暂无查询结果!");
        }

    }

    @Override
    public void onSuccess(Object result) {
        this.handleStations((ApiResponse)result);
    }
}

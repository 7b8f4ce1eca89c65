package com.evravik.autotraffic.bus.busline;

import android.content.Context;
import android.os.Bundle;

import com.evravik.autotraffic.bus.busstation.BusStationQueryResultActivity;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lines through a stop of the line shown: the station result screen opens with the first
 * entry of each line name, as the station query does.
 */
class LineQueryCallback extends ApiCallback {
    final StationListAdapter adapter;
    private final String stationName;
    private final String stationId;

    LineQueryCallback(StationListAdapter adapter, Context context, String message, String stationName,
            String stationId) {
        super(context, message);
        this.adapter = adapter;
        this.stationName = stationName;
        this.stationId = stationId;
    }

    @Override
    public void onSuccess(Object result) {
        Map data = (Map) ((ApiResponse) result).getData();
        List lineList = data == null ? null : (List) data.get("lineList");
        if (lineList == null || lineList.size() == 0) {
            UserApp.showShortToast("暂无查询结果!");
            return;
        }
        List lines = new ArrayList();
        Map seen = new HashMap();
        for (Map map : (List<Map>) lineList) {
            String lineName = (String) map.get("line_name");
            if (seen.get(lineName) == null) {
                seen.put(lineName, map);
                lines.add(map);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("lineList", (Serializable) lines);
        bundle.putString("station", stationName);
        bundle.putString("stationId", stationId);
        UserApp.openActivity(adapter.context, BusStationQueryResultActivity.class, false, bundle);
    }

    @Override
    public void onFailure(String code, String message) {
        UserApp.showToast(adapter.context, message);
    }
}

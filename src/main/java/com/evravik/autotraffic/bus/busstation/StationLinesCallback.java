package com.evravik.autotraffic.bus.busstation;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answer to StationResultHelper.refresh: keeps the first entry of each line name, as the first
 * query did, and shows the list again. An empty answer keeps the list already shown.
 */
class StationLinesCallback extends ApiCallback<ApiResponse> {
    final StationResultHelper helper;

    StationLinesCallback(StationResultHelper helper) {
        super(helper.activity, "正在刷新...");
        this.helper = helper;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        Map results = (Map) response.getData();
        List linelist = results == null ? null : (List) results.get("lineList");
        if (linelist == null || linelist.size() == 0) {
            UserApp.showShortToast("暂无查询结果!");
            return;
        }
        List lines = new ArrayList();
        Map seen = new HashMap();
        for (Map map : (List<Map>) linelist) {
            String lineName = (String) map.get("line_name");
            if (seen.get(lineName) == null) {
                seen.put(lineName, map);
                lines.add(map);
            }
        }
        helper.lines = lines;
        helper.showList(lines);
    }
}

/*
 * Receives the server's city list, tags each city with an initial letter taken from the pinyin of
 * its another_name, and passes the list to OfflineMapController. The controller merges in offline
 * map data, then sorts, shows and caches the list. A missing or empty list leaves the shown list
 * cleared and raises a toast. A failed request shows the message as a toast and closes the
 * activity.
 */
package com.evravik.autotraffic.common.set;

import android.content.Context;

import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

/**
 * 回调
 *
 */
class CityListCallback extends ApiCallback {
    final OfflineMapController controller;

    CityListCallback(final OfflineMapController controller, final Context context, final boolean showDialog) {
        super(context, showDialog);
        this.controller = controller;
    }

    public void handleResponse(final ApiResponse resp) {
        Map r = (Map) resp.getData();
        // A missing cityList gives size 0, so the loop is skipped and the toast path below runs
        // after the list has been cleared.
        List cityList = r.get("cityList") == null ? null : ((List)r.get("cityList"));
        int size = cityList == null ? 0 : cityList.size();

        this.controller.cities.clear();
        for(int i = 0; i < size; ++i) {
            Map city = (Map)cityList.get(i);
            // another_name must be present, since the cast and toString fail on null. Example: a
            // name whose pinyin starts with "b" gets Letter "B".
            city.put("Letter", this.controller.firstLetter(((String)city.get("another_name")).toString()));//name转换为首字母
            this.controller.cities.add(city);
        }

        if(!this.controller.cities.isEmpty()) {
            this.controller.applyOfflineInfo();
            //保存城市列表
            this.controller.saveCities(this.controller.cities);
            return;
        }

        UserApp.showToast(this.controller.activity, "暂无城市列表");
    }

    @Override  // com.evravik.core.net.Callback
    public void onSuccess(final Object result) {
        handleResponse((ApiResponse) result);
    }

    @Override  // com.evravik.core.net.Callback
    public void onFailure(String code, String message) {
        Context context = this.controller.activity;
        String text = message;

        UserApp.showToast(context, text);
        this.controller.activity.finish();
    }
}

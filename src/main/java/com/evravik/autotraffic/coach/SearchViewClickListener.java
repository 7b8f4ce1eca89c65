/*
 * Dispatches clicks on the search screen's views by identity. Back finishes the activity;
 * startLayout and dateLayout open the city switcher for the start and end city; endLayout and
 * ticketLayout load the start and end station lists; timeLayout opens the date dialog. A station
 * list comes from the controller's stationCache when a row exists for the city id; otherwise
 * queryStations fetches it and the callback opens the picker.
 */
package com.evravik.autotraffic.coach;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.switchcity.SwitchCityActivity;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchViewClickListener implements View.OnClickListener {
    final CoachSearchController controller;

    SearchViewClickListener(CoachSearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (v == controller.activity.backButton) {
            controller.activity.finish();
        } else if (v == controller.activity.startLayout) {
            Bundle bundle = new Bundle();
            // Mirrors the dateLayout branch, which sends "endCity" instead of "startCity".
            bundle.putString("startCity", "startCity");
            UserApp.launchActivity(controller.activity, SwitchCityActivity.class, false, bundle);
        } else if (v == controller.activity.endLayout) {
            if (controller.startCityId == null) {
                // Without a chosen start city, the default id from resources is used and kept in
                // the controller, so the cache key and any query use it too.
                controller.startCityId = controller.activity.getResources().getString(R.string.defcityid);
            }
            // Rows are looked up by action name and city id, the same pair StationQueryCallback
            // saves as mti and id.
            List cachedData =
                    controller.stationCache.query("queryStation", controller.startCityId);
            // The list is reused across clicks, so it is cleared before parsing.
            controller.startStationList.clear();
            if (cachedData != null && cachedData.size() > 0) {
                for (int i = 0; i < cachedData.size(); i++) {
                    Map data = (Map) cachedData.get(i);
                    try {
                        String stationNoStr, stationNameStr;
                        JSONArray jsonArray = new JSONArray(
                                com.evravik.core.utils.DataUtils.toStringValue(data
                                        .get("json_data")));
                        int length = jsonArray.length();
                        // An empty array shows an alert and returns without opening a picker.
                        if (length == 0) {
                            UserApp.showAlertDialog(controller.activity, "", ""
                                    + "暂无站点信息");
                            return;
                        } else {

                            for (int j = 0; j < length; j++) {
                                JSONObject jsonStationInfo = jsonArray.getJSONObject(j);
                                stationNoStr = jsonStationInfo
                                        .getString("stationno");
                                stationNameStr = jsonStationInfo
                                        .getString("stationname");
                                Map hashMap = new HashMap();
                                hashMap.put("stationno", stationNoStr);
                                hashMap.put("stationname", stationNameStr);
                                // Only the number and name are copied, since the picker and
                                // StationPickListener read just these two keys.
                                controller.startStationList.add(hashMap);
                            }

                        }
                    } catch (JSONException e) {
                        // A parse error is only logged; the picker below still opens with whatever
                        // rows were added.
                        e.printStackTrace();
                    }

                    // This call sits inside the row loop, so it runs once after each cached row is
                    // parsed.
                    controller.showStationPicker(controller.startStationList, "1");
                }
            } else {
                // On a cache miss, queryType is set before queryStations because that method
                // branches on it, and the callback uses it to pick the cache key and picker type.
                controller.queryType = "1";
                controller.queryStations(controller.startCityId, null, null);
            }
        } else if (v == controller.activity.dateLayout) {
            Bundle bundle = new Bundle();
            bundle.putString("endCity", "endCity");
            UserApp.launchActivity(controller.activity, SwitchCityActivity.class, false, bundle);
        } else if (v == controller.activity.ticketLayout) {
            // Unlike the start side, there is no default end city: with no id, the user is asked
            // to pick one first.
            if (controller.endCityId == null) {
                UserApp.showAlertDialog(controller.activity, "", "请选择到达城市！");
                return;
            } else {
                List cachedData =
                        controller.stationCache.query("queryStation", controller.endCityId);
                controller.endStationList.clear();
                if (cachedData != null && cachedData.size() > 0) {
                    for (int i = 0; i < cachedData.size(); i++) {
                        Map data = (Map) cachedData.get(i);
                        try {
                            String stationNoStr, stationNameStr;
                            JSONArray jsonArray = new JSONArray(
                                    DataUtils.toStringValue(data
                                            .get("json_data")));
                            int length = jsonArray.length();
                            if (length == 0) {
                                UserApp.showAlertDialog(controller.activity, "", ""
                                        + "暂无站点信息");
                                return;
                            } else {
                                for (int j = 0; j < length; j++) {
                                    JSONObject jsonStationInfo = jsonArray.getJSONObject(j);
                                    stationNoStr = jsonStationInfo
                                            .getString("stationno");
                                    stationNameStr = jsonStationInfo
                                            .getString("stationname");

                                    Map hashMap = new HashMap();

                                    hashMap.put("stationno", stationNoStr);

                                    hashMap.put("stationname", stationNameStr);

                                    controller.endStationList.add(hashMap);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Opened with type "2", so a pick fills the end station fields.
                        controller.showStationPicker(controller.endStationList, "2");
                    }
                } else {
                    controller.queryType = "2";
                    controller.queryStations(null, controller.endCityId, null);
                }
            }
        } else if (v == controller.activity.timeLayout) {
            // Opens the seven-day date dialog.
            controller.showDateDialog();
        }
    }
}

/*
 * Steps the shift list back one day on a click, like the next-day listener but bounded at today
 * instead of offset 6. The shared presenter offsets move first and the date is checked; then the
 * request for that date is looked up in the presenter's cache. A cached shift list is rebuilt into
 * pendingShifts and posted to the handler as message 1, while a miss or an empty list falls back
 * to reload.
 */
package com.evravik.autotraffic.coach;

import android.os.Message;
import android.view.View;

import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;
import com.evravik.core.utils.JsonObjectParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moves the list one day back, using the locally cached answer for that day's query. Without
 * one, the day is loaded as a pull-to-refresh loads it.
 */
class PrevDateClickListener implements View.OnClickListener {

    final ShiftListPresenter controller;

    PrevDateClickListener(ShiftListPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // Clears the time filter for the day being moved to.
        controller.filters.put("filter", "");
        controller.minDayOffset--;
        controller.maxDayOffset--;
        // If a load is running, the decrement is reverted and this click reuses the current day.
        if (controller.loading) {
            controller.minDayOffset++;
            controller.maxDayOffset++;
        }

        // The date comes from maxDayOffset and is compared with today. At offset 0 a click gives
        // -1, which is before today, so the seven-day notice shows and both offsets return to 0.
        String date = controller.formatDate(controller.maxDayOffset);
        if (DataUtils.parseDefaultDate(date).getTime() < DataUtils.parseDefaultDate(controller.today).getTime()) {
            UserApp.showToast(controller.activity, "只可以查询七天之内的票");
            controller.minDayOffset = 0;
            controller.maxDayOffset = 0;
        } else {
            controller.firstLoad = false;
            ApiRequest request = controller.buildRequest(controller.startStationNo, controller.endStationNo,
                    date, controller.curTime, controller.startArea, controller.endArea);
            String key = ApiClient.buildCacheKey(request);
            // A null result means nothing is cached for this query.
            List data = controller.cache.query(controller.queryType, key);
            // Emptied on every path past the bound check, whether or not a cached list follows.
            controller.pendingShifts.clear();
            List items = null;
            if (data != null) {
                Map row = (Map) data.get(0);
                Map responseMap = new HashMap();
                JsonObjectParser parser = new JsonObjectParser();
                try {
                    // Reads only the first cached row; a JSON error is swallowed, responseMap
                    // stays empty and the reload path is taken.
                    parser.fillMap(new JSONObject(row.get("json_data").toString()), responseMap);
                } catch (JSONException e) {
                }

                if (responseMap.get("shiftList") != null) {
                    items = (List) responseMap.get("shiftList");
                }
            }

            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); ++i) {
                    Map source = (Map) items.get(i);
                    String startTime = (String) source.get("start_time");
                    String endTime = "--";
                    // Arrival times that are missing, empty or the text null become --.
                    if (source.get("arrive_time") != null
                            && !"null".equals(((String) source.get("arrive_time")).toLowerCase())
                            && ((String) source.get("arrive_time")).length() > 0) {
                        endTime = (String) source.get("arrive_time");
                    }
                    String startStation = (String) source.get("start_station");
                    String endStation = (String) source.get("end_station");
                    String coachType = (String) source.get("bus_type");
                    String filter = (String) source.get("by_way_of");
                    String fullPrice = (String) source.get("price");
                    String realPrice = (String) source.get("favourable_price");
                    String remainCount = (String) source.get("surplus_ticket");
                    String mealFare = (String) source.get("sectionid");
                    String ticketStatus = (String) source.get("shift_status");
                    String sellStatus = (String) source.get("sale_status");
                    String shiftCount = (String) source.get("surplus_ticket_str");

                    // Rebuilt as a new map holding just these thirteen keys.
                    Map<String, String> map = new HashMap();
                    map.put("start_time", startTime);
                    map.put("arrive_time", endTime);
                    map.put("start_station", startStation);
                    map.put("end_station", endStation);
                    map.put("bus_type", coachType);
                    map.put("by_way_of", filter);
                    map.put("price", fullPrice);
                    map.put("favourable_price", realPrice);
                    map.put("surplus_ticket", remainCount);
                    map.put("sectionid", mealFare);
                    map.put("shift_status", ticketStatus);
                    map.put("sale_status", sellStatus);
                    map.put("surplus_ticket_str", shiftCount);
                    controller.pendingShifts.add(map);
                }

                // The same list object, not a copy, so allShifts and pendingShifts change
                // together.
                controller.allShifts = controller.pendingShifts;

                Message message = controller.handler.obtainMessage(1);
                message.obj = controller.pendingShifts;
                message.sendToTarget();

                int count = controller.pendingShifts.size();
                // The count and date labels are updated only on a cache hit.
                controller.activity.countText.setText("" + count);
                controller.activity.dateText.setText(date);
            } else if (items == null || items.size() == 0) {
                // On a miss the date is stored before loadComplete and reload run.
                controller.selectedDate = date;
                controller.activity.pullDownView.loadComplete();
                controller.reload();
            }
            controller.selectedDate = date;
        }
    }
}

/*
 * Looks up a bus line by name on the app's own service and falls back to a map line search when
 * that service has no data. attach must run first to bind the activity and the
 * BusLineHistoryManager instance. queryLine then stops the refresh timer and starts a
 * BusLineQueryTask, which hands its result back to onQueryResult. A successful reply is parsed
 * into the line details shown by the presenter, after which applyRealTimeData marks vehicles on
 * the presenter's stop list and the refresh timer is restarted. An error code or an empty Body
 * sends the search to searchBusLine instead.
 */
package com.evravik.autotraffic.bus.busline;

import com.evravik.autotraffic.bus.BusStopItem;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusLineQuery {
    /**
     * Used by BusLineQueryTask on its background thread; stays null until attach runs.
     */
    BusLineHistoryManager service = null;
    private BusLineResultActivity activity = null;

    // 使用百度地图
    private void searchBusLine() {
        String keyword = this.activity.presenter.searchHelper.keyword;
        if(keyword.length() > 0) {
            if(keyword.indexOf(",") > -1) {
                if("1".equals(this.activity.presenter.direction)) {
                    this.activity.presenter.searchHelper.search.busLineSearch(UserApp.getApp().getCityName(), keyword.split(",")[1]);
                } else {
                    this.activity.presenter.searchHelper.search.busLineSearch(UserApp.getApp().getCityName(), keyword.split(",")[0]);
                }
            } else {
                this.activity.presenter.searchHelper.search.busLineSearch(UserApp.getApp().getCityName(), keyword);
            }
        } else {
            this.activity.presenter.searchHelper.search.poiSearchInCity(UserApp.getApp().getCityName(), this.activity.presenter.queryBusName);
        }
    }

    void onQueryResult(Object result) {
        // Cancellation is checked before the Throwable case, so only a non-error result reaches
        // the JSON parser; a parse failure shows a toast and runs no fallback search.
        if(MyApp.isCancelOrInterrupt(result)) {
            MyApp.showToast(this.activity, "查询被中止");
        } else if(result instanceof Throwable) {
            MyApp.showToast(this.activity, "获取数据失败-" + ((Exception)result).getMessage());
        } else {
            try {
                this.handleJson(new JSONObject(DataUtils.toStringValue(result)));
            } catch (JSONException e) {
                MyApp.showToast(this.activity, "数据解析出错！");
                e.printStackTrace();
            }
        }
    }

    /**
     * The array order, service name then three parameters, must match the indexes BusLineQueryTask
     * reads.
     */
    private void runQuery(String serviceName, String param1, String param2, String param3) {
        (new BusLineQueryTask(this)).execute(new String[]{serviceName, param1, param2, param3});
    }

    private void handleJson(JSONObject json) {
        if(json != null) {
            this.parseResponse(json);
        }

    }

    private void parseResponse(JSONObject json) {
        MyApp.logDebug("查询实时公交成功:" + json.toString());

        try {
            // "0000" marks success; any other code logs RespMessage and also falls back to the map
            // search.
            if("0000".equals(json.getString("RespCode"))) {
                if(json.isNull("Body")) {
                    MyApp.logDebug("我们的接口无该线路数据，使用百度查下");
                    this.searchBusLine();
                } else {
                    // Refresh text and timer are restarted only here, when the line has data.
                    this.activity.presenter.updateRefreshText();
                    this.activity.presenter.startRefreshTimer();
                    // Every Body field is read with a getter that throws when the key is missing,
                    // so one absent field ends in the parse-error toast without the fallback
                    // search.
                    JSONObject body = json.getJSONObject("Body");
                    String lineName = body.getString("lineName");
                    String firstTime = body.getString("firstTime");
                    String lastTime = body.getString("lastTime");
                    String frontName = body.getString("frontName");
                    String terminalName = body.getString("terminalName");
                    String ticketPrice = body.getString("ticketPrice");
                    String intervalTime = body.getString("interval_time");
                    JSONArray stationsList = body.getJSONArray("stationsList");
                    this.activity.presenter.showLineResult(lineName, firstTime, lastTime, frontName, terminalName, ticketPrice, intervalTime, stationsList, null);
                    // Runs after showLineResult, so vehicle marks go onto the presenter's station
                    // list and adapter as they stand once the line is shown.
                    this.applyRealTimeData(body, this.activity.presenter.stations, this.activity.presenter.stationAdapter);
                }
            } else {
                MyApp.logDebug("我们接口公交线路查询异常：" + json.getString("RespMessage"));
                this.searchBusLine();
            }
        } catch (JSONException e) {
            MyApp.showToast(this.activity, "数据解析出错！");
            e.printStackTrace();
        }

    }

    /**
     * Must run before queryLine, which otherwise dereferences a null activity.
     */
    void attach(BusLineResultActivity activity) {
        this.activity = activity;
        this.service = BusLineHistoryManager.getInstance();
    }

    void queryLine(String param1, String param2, String param3) {
        // Stopping the timer first keeps a periodic refresh from running alongside this query;
        // parseResponse restarts it on success.
        this.activity.presenter.stopRefreshTimer();
        this.activity.presenter.lastRefreshTime = new Date();
        this.activity.timeView.setText("准备更新");
        this.runQuery("busLineInfoByNameService", param1, param2, param3);
    }

    // 将实时公交数据标到各站点上
    protected void applyRealTimeData(JSONObject json, List stops, StationListAdapter adapter) {
        try {
            if(json.isNull("busRealTime")) {
                MyApp.logDebug("不支持实时公交查询！");
            } else {
                JSONArray realTimes = json.getJSONArray("busRealTime");
                int count = stops.size();
                String arrivalTime;
                if(count > 0) {
                    // Each stop scans every real-time entry. An entry's stnum is one-based against
                    // the zero-based sequence, so stnum 3 belongs to the stop with sequence 2.
                    // Status "01" counts a vehicle entering and its realtime becomes the arrival
                    // time, with the last such entry winning; "02" counts one leaving.
                    for(int i = 0; i < count; ++i) {
                        BusStopItem item = (BusStopItem)stops.get(i);
                        int realTimeCount = realTimes.length();
                        int entering = 0;
                        int leaving = 0;
                        arrivalTime = "--:--";

                        for(int j = 0; j < realTimeCount; ++j) {
                            JSONObject realTime = realTimes.getJSONObject(j);
                            int stationNumber = realTime.getInt("stnum");
                            String status = realTime.getString("status");
                            String time = realTime.getString("realtime");
                            if(item.sequence + 1 == stationNumber) {
                                if("01".equals(status)) {
                                    ++entering;
                                    arrivalTime = time;
                                } else if("02".equals(status)) {
                                    ++leaving;
                                }
                            }
                        }

                        // Stops with no matching entry keep whatever counts they already had;
                        // stationId carries the arrival time, or "--:--" when only leaving
                        // vehicles matched.
                        if(entering > 0 || leaving > 0) {
                            item.enterCount = entering;
                            item.stationId = arrivalTime;
                            item.leaveCount = leaving;
                            stops.set(i, item);
                        }
                    }

                    // One notify after the whole pass redraws the list once.
                    adapter.notifyDataSetChanged();
                } else {
                    MyApp.logDebug("无实时公交数据！");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}

/*
 * Turns a real-time response for the controller's line into arrival text on the result screen and
 * a vehicle mark on the stop list. The response carries foretellDetail entries, each with a
 * starting station, a distance in stops and a vehicle stop index. handleRealTime stores the
 * distances on the controller and shows the entry whose start equals controller.station. It then
 * marks the vehicle through markVehicleStation. After any successful response it refreshes the
 * time text and restarts the controller's refresh timer.
 */
package com.evravik.autotraffic.bus.busline;

import android.content.Context;
import android.view.View;

import com.evravik.autotraffic.bus.BusStopItem;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.ApiCallback;

import java.util.List;
import java.util.Map;

// 实时更新
class BusLineRealTimeCallback extends ApiCallback {
    /**
     * Shared with the screen: firstDistance and secondDistance are written here, while station,
     * activity and presenter are read.
     */
    final BusLineController controller;

    BusLineRealTimeCallback(BusLineController controller, Context context, boolean showDialog) {
        super(context, showDialog);
        this.controller = controller;
    }

    /**
     * stationIndex is one-based against each stop's zero-based sequence, so index 5 marks the stop
     * with sequence 4; an index of 0 or below, or an empty list, leaves every stop and the adapter
     * untouched.
     */
    private void markVehicleStation(int stationIndex, List stops, StationListAdapter adapter) {
        int count = stops.size();
        if(count > 0 && stationIndex > 0) {
            for(int i = 0; i < count; ++i) {
                BusStopItem item = (BusStopItem)stops.get(i);
                int leaving;
                int entering;
                // The matched stop always ends with enterCount 1, leaveCount 0 and the "--:--"
                // placeholder time.
                if(item.sequence + 1 == stationIndex) {
                    if("01".equals("01")) {
                        leaving = 0;
                        entering = 1;
                    } else if("02".equals("01")) {
                        entering = 0;
                        leaving = 1;
                    } else {
                        entering = 0;
                        leaving = 0;
                    }
                } else {
                    entering = 0;
                    leaving = 0;
                }

                // Stops that do not match have any counts set by earlier updates cleared.
                if(entering > 0 || leaving > 0) {
                    item.enterCount = entering;
                    item.stationId = "--:--";
                    item.leaveCount = leaving;
                    stops.set(i, item);
                } else if(item.enterCount > 0 || item.leaveCount > 0) {
                    item.enterCount = 0;
                    item.leaveCount = 0;
                    stops.set(i, item);
                }
            }

            // Notifying once after the pass redraws the list a single time.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A failed request changes nothing, including the refresh timer, which is restarted only on
     * success.
     */
    @Override
    public void onFailure(String code, String message) {
    }

    public void handleRealTime(ApiResponse response) {
        Map data = (Map)response.getData();

        String startName;
        String secondStartName;
        // Without sumOfLineNumber, the else branch shows "无实时数据" and hides walkView.
        if(data.get("sumOfLineNumber") != null) {
            // Without interval_time the previous duration text stays on screen.
            if(data.get("interval_time") != null) {
                this.controller.activity.durationView.setText((String)data.get("interval_time"));
            }

            // foretellDetail must be present whenever sumOfLineNumber is; each of its fields is a
            // list whose first map holds the value under VALUE.
            List details = (List)data.get("foretellDetail");
            List firstDistanceList;
            List secondDistanceList;
            List indexList;
            // With one entry the second distance is cleared; with no entries or more than two,
            // both distances keep their earlier values and no arrival text is changed.
            if(details.size() == 1) {
                firstDistanceList = (List)((Map)details.get(0)).get("distanceStationNumber");
                this.controller.firstDistance = ((Map)firstDistanceList.get(0)).get("VALUE").toString();
                this.controller.secondDistance = null;
            } else if(details.size() == 2) {
                firstDistanceList = (List)((Map)details.get(0)).get("distanceStationNumber");
                secondDistanceList = (List)((Map)details.get(1)).get("distanceStationNumber");
                this.controller.firstDistance = ((Map)firstDistanceList.get(0)).get("VALUE").toString();
                this.controller.secondDistance = ((Map)secondDistanceList.get(0)).get("VALUE").toString();
            }

            // A distance of "0" shows "即将进站", any other value such as "3" shows "距离3站", and a
            // start station other than controller.station shows "尚未发车".
            if(details.size() == 1) {
                List startList = (List)((Map)details.get(0)).get("startStationName");
                startName = ((Map)startList.get(0)).get("VALUE").toString();
                if(startName.equals(this.controller.station)) {
                    if(this.controller.firstDistance != null) {
                        if(this.controller.firstDistance.equals("0")) {
                            this.controller.activity.transferView.setVisibility(View.VISIBLE);
                            this.controller.activity.walkView.setVisibility(View.VISIBLE);
                            this.controller.activity.transferView.setText("最近1辆车");
                            this.controller.activity.walkView.setText("即将进站");
                        } else {
                            this.controller.activity.transferView.setVisibility(View.VISIBLE);
                            this.controller.activity.walkView.setVisibility(View.VISIBLE);
                            this.controller.activity.transferView.setText("最近1辆车");
                            this.controller.activity.walkView.setText("距离" + this.controller.firstDistance + "站");
                        }
                    } else {
                        this.controller.activity.transferView.setVisibility(View.VISIBLE);
                        this.controller.activity.walkView.setVisibility(View.VISIBLE);
                        this.controller.activity.transferView.setText("最近1辆车");
                        this.controller.activity.walkView.setText("尚未发车");
                    }
                } else {
                    this.controller.activity.transferView.setVisibility(View.VISIBLE);
                    this.controller.activity.walkView.setVisibility(View.VISIBLE);
                    this.controller.activity.transferView.setText("最近1辆车");
                    this.controller.activity.walkView.setText("尚未发车");
                }

                // In the one-entry case the vehicle is marked whether or not the entry's start
                // station matched.
                indexList = (List)((Map)details.get(0)).get("vehicleStationIndex");
                if(((Map)indexList.get(0)).get("VALUE") != null) {
                    this.markVehicleStation(Integer.parseInt(((Map)indexList.get(0)).get("VALUE").toString()), this.controller.activity.presenter.stations, this.controller.activity.presenter.stationAdapter);
                }
            } else if(details.size() == 2) {
                // The first entry is preferred when both entries start at controller.station.
                List firstStartList = (List)((Map)details.get(0)).get("startStationName");
                List secondStartList = (List)((Map)details.get(1)).get("startStationName");
                startName = ((Map)firstStartList.get(0)).get("VALUE").toString();
                if(startName.equals(this.controller.station)) {
                    if(this.controller.firstDistance != null) {
                        if(this.controller.firstDistance.equals("0")) {
                            this.controller.activity.transferView.setVisibility(View.VISIBLE);
                            this.controller.activity.walkView.setVisibility(View.VISIBLE);
                            this.controller.activity.transferView.setText("最近1辆车");
                            this.controller.activity.walkView.setText("即将进站");
                        } else {
                            this.controller.activity.transferView.setVisibility(View.VISIBLE);
                            this.controller.activity.walkView.setVisibility(View.VISIBLE);
                            this.controller.activity.transferView.setText("最近1辆车");
                            this.controller.activity.walkView.setText("距离" + this.controller.firstDistance + "站");
                        }
                    } else {
                        this.controller.activity.transferView.setVisibility(View.VISIBLE);
                        this.controller.activity.walkView.setVisibility(View.VISIBLE);
                        this.controller.activity.transferView.setText("最近1辆车");
                        this.controller.activity.walkView.setText("尚未发车");
                    }

                    indexList = (List)((Map)details.get(0)).get("vehicleStationIndex");
                    if(((Map)indexList.get(0)).get("VALUE") != null) {
                        this.markVehicleStation(Integer.parseInt(((Map)indexList.get(0)).get("VALUE").toString()), this.controller.activity.presenter.stations, this.controller.activity.presenter.stationAdapter);
                    }
                } else {
                    // When neither entry starts at controller.station, the arrival text and
                    // vehicle marks stay as they were.
                    secondStartName = ((Map)secondStartList.get(0)).get("VALUE").toString();
                    if(secondStartName.equals(this.controller.station)) {
                        if(this.controller.secondDistance != null) {
                            if(this.controller.secondDistance.equals("0")) {
                                this.controller.activity.transferView.setVisibility(View.VISIBLE);
                                this.controller.activity.walkView.setVisibility(View.VISIBLE);
                                this.controller.activity.transferView.setText("最近1辆车");
                                this.controller.activity.walkView.setText("即将进站");
                            } else {
                                this.controller.activity.transferView.setVisibility(View.VISIBLE);
                                this.controller.activity.walkView.setVisibility(View.VISIBLE);
                                this.controller.activity.transferView.setText("最近1辆车");
                                this.controller.activity.walkView.setText("距离" + this.controller.secondDistance + "站");
                            }
                        } else {
                            this.controller.activity.transferView.setVisibility(View.VISIBLE);
                            this.controller.activity.walkView.setVisibility(View.VISIBLE);
                            this.controller.activity.transferView.setText("最近1辆车");
                            this.controller.activity.walkView.setText("尚未发车");
                        }

                        List secondIndexList = (List)((Map)details.get(1)).get("vehicleStationIndex");
                        if(((Map)secondIndexList.get(0)).get("VALUE") != null) {
                            this.markVehicleStation(Integer.parseInt(((Map)secondIndexList.get(0)).get("VALUE").toString()), this.controller.activity.presenter.stations, this.controller.activity.presenter.stationAdapter);
                        }
                    }
                }
            }
        } else {
            // Only the "无实时数据" label remains; the distance line is hidden.
            this.controller.activity.transferView.setVisibility(View.VISIBLE);
            this.controller.activity.walkView.setVisibility(View.GONE);
            this.controller.activity.transferView.setText("无实时数据");
        }

        // Runs after every branch, so the refresh cycle continues even when no real-time data came
        // back.
        this.controller.updateRefreshText();
        this.controller.startRefreshTimer();
    }

    @Override
    public void onSuccess(Object result) {
        this.handleRealTime((ApiResponse)result);
    }
}

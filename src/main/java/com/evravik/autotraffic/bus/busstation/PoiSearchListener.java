/*
 * Receives the result of the nearby bus-stop search started by searchNearbyStations. On success it
 * rebuilds the shared poiList from stops of POI type 1 and stores each stop's whole-meter distance
 * in postCode. It then sorts the list with PostCodeComparator, hands it to the nearby-history list
 * and stops the refresh timer. An error or null result shows a hint and keeps the old list. The
 * other callbacks do nothing.
 */
package com.evravik.autotraffic.bus.busstation;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.main.MyApp;

import java.util.Collections;

class PoiSearchListener implements MKSearchListener {
    final BusStationQueryController controller;

    private final BDLocation location;

    PoiSearchListener(BusStationQueryController controller1, BDLocation location1) {
        controller = controller1;
        location = location1;
    }

    @Override
    public void onGetAddrResult(MKAddrInfo info, int error) {
    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult result, int error) {
    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
    }

    @Override
    public void onGetPoiDetailSearchResult(int type, int error) {

    }

    @Override
    public void onGetPoiResult(MKPoiResult result, int type, int error) {
        if (error == 0 && result != null) {
            controller.activity.nearbyHintText.setVisibility(View.GONE);
            // Cleared before filling, so a result with no matching stops leaves an empty list, and
            // the history list is refreshed to empty.
            BusStationData.poiList.clear();
            if (result.getCurrentNumPois() > 0) {
                for (int i = 0; i < result.getCurrentNumPois(); i++) {
                    MKPoiInfo mkPoiInfo = result.getPoi(i);
                    // Only POIs whose ePoiType is 1 are kept, so poiList can be shorter than
                    // getCurrentNumPois.
                    if (mkPoiInfo.ePoiType == 1) {
                        MyApp.logDebug2("poi详情：" + mkPoiInfo.name + ","
                                + mkPoiInfo.address);
                        // The origin is the location captured when the search started, not a newer
                        // fix, converted to microdegrees like the stop's pt.
                        int x = (int) (location.getLatitude() * 1E6D);
                        int y = (int) (location.getLongitude() * 1E6D);
                        // DistanceUtil returns meters. A distance of 352.8 m is stored as postCode
                        // "352" because the cast truncates.
                        double distance = DistanceUtil.getDistance(
                                new GeoPoint(x, y), mkPoiInfo.pt);
                        // the distance in meters is kept in postCode
                        mkPoiInfo.postCode = String.valueOf((int) distance);
                        BusStationData.poiList.add(mkPoiInfo);
                    }
                }

            }
            // An empty list is left unsorted but is still passed to the history list below.
            if (BusStationData.poiList.size() > 0) {
                PostCodeComparator comparator = new PostCodeComparator(controller);
                Collections.sort(BusStationData.poiList, comparator);
            }
            controller.nearbyHelper.refreshHistoryList(BusStationData.poiList);
            // The timer is stopped only on success, so after a failed search any scheduled refresh
            // keeps running.
            controller.cancelTimer();
        } else {
            controller.activity.nearbyHintText.setVisibility(View.VISIBLE);
            controller.activity.nearbyHintText.setText("获取不到附近站点");
        }
    }

    @Override
    public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {

    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult result, int error) {

    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {

    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {

    }
}

/*
 * Receives driving-route results from the Baidu map search API and draws the first route on the
 * owner's map. It then asks the controller for a taxi price based on that route's distance. Every
 * other search callback is empty, so this listener reacts only to driving routes.
 */
package com.evravik.autotraffic.taxi.auto;

import android.widget.Toast;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.common.dialog.ProgressDialogHelper;

class DrivingRouteListener implements MKSearchListener {
    final RouteSearcher owner;

    DrivingRouteListener(RouteSearcher owner) {
        this.owner = owner;
    }

    public void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) {
        // The progress dialog closes before the result is checked, so it also goes away on
        // failure.
        ProgressDialogHelper.dismiss();
        if (iError == 0 && result != null) {
            RouteOverlay routeOverlay = new RouteOverlay(this.owner.activity, this.owner.activity.mapView);

            // Only the first route of the first plan is used.
            MKRoute route = result.getPlan(0).getRoute(0);
            routeOverlay.setData(route);
            // Old overlays are cleared so that only this route is drawn.
            this.owner.activity.mapView.getOverlays().clear();
            this.owner.activity.mapView.getOverlays().add(routeOverlay);
            this.owner.activity.mapView.invalidate();
            this.owner.activity.mapView.getController().animateTo(result.getStart().pt);

            // The overlay is also kept in the app cache under the key routeOverlay.
            MyApp.getInstance().putCache("routeOverlay", routeOverlay);

            int distance = result.getPlan(0).getRoute(0).getDistance();
            // The distance from getDistance goes through TaxiAutoCallController.formatKilometers
            // before the price query.
            this.owner.activity.controller.queryTaxiPrice(TaxiAutoCallController.formatKilometers(distance));
        } else {
            // A non-zero error code or a null result only shows a toast, and the map keeps its
            // earlier overlays.
            Toast.makeText(this.owner.activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetAddrResult(MKAddrInfo info, int error) {
    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult result, int error) {
    }

    @Override
    public void onGetPoiDetailSearchResult(int type, int error) {
    }

    @Override
    public void onGetPoiResult(MKPoiResult result, int type, int error) {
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

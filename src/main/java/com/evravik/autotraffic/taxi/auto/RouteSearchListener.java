/*
 * Handles map search results and acts only on driving routes. It closes the progress dialog, then
 * draws the first route of the first plan and moves the map to its start. Every other result type
 * has an empty callback and is ignored.
 */
package com.evravik.autotraffic.taxi.auto;

import android.widget.Toast;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.evravik.common.dialog.ProgressDialogHelper;

/**
 * 路线查询侦听器
 *
 */
class RouteSearchListener implements MKSearchListener {

	final TaxiAutoCallController owner;

	RouteSearchListener(TaxiAutoCallController controller) {
		this.owner = controller;
	}

	/**
	 * Empty: address results are ignored, as are the other non-driving callbacks below.
	 */
	@Override
	public void onGetAddrResult(MKAddrInfo result, int iError) {
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {

		// Dismissed before the error check, so the progress dialog also closes on failure.
		ProgressDialogHelper.dismiss();

		// A non-zero error code or a null result shows a toast and leaves the map as it was.
		if (error != 0 || res == null) {
			Toast.makeText(owner.activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		RouteOverlay routeOverlay = new RouteOverlay(owner.activity, owner.activity.mapView);
		// 仅展示第一个方案的第一条路线
		routeOverlay.setData(res.getPlan(0).getRoute(0));
		// Clearing removes every overlay on the map view, not just an earlier route, so only this
		// route remains.
		owner.activity.mapView.getOverlays().clear();
		owner.activity.mapView.getOverlays().add(routeOverlay);
		// refresh() is needed for the overlay change to be drawn.
		owner.activity.mapView.refresh();
		// 使地图移动到该点
		owner.activity.mapView.getController().animateTo(res.getStart().pt);

	}

	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int iError) {
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int iError) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError) {
	}
}

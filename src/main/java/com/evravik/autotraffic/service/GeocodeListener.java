/*
 * Receives search callbacks from the MKSearch built in BasicService.reverseGeocode and acts only
 * on the address result. The other callbacks are left empty because the interface requires every
 * one of them.
 */
package com.evravik.autotraffic.service;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.evravik.autotraffic.main.MyApp;

/**
 * 编码监听器
 */
class GeocodeListener implements MKSearchListener {
	final BasicService service;

	GeocodeListener(BasicService service) {
		this.service = service;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int iError) {
		// A non-zero iError means the lookup failed. It is only logged, and the stored address
		// keeps its previous value.
		if (iError != 0) {
			MyApp.logDebug2("获取位置错误号：" + iError);
		} else {
			// On success, strAddr replaces MyApp's address. LocationReceiver fills the same field
			// directly when a fix already carries an address.
			String address = result.strAddr;
			MyApp.getInstance().setAddress(address);
			MyApp.logDebug2("当前位置：" + address);
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int error) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
	}

}

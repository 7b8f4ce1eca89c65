/*
 * Receives the route price query result, stores the parsed price info on the controller and shows
 * it, then starts a route search between the cached start and end points.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.Context;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

/**
 * 路线查询回调
 *
 */
class RouteQueryCallback extends ApiCallback {

	private final String routeType;

	final TaxiAutoCallController owner;

	RouteQueryCallback(TaxiAutoCallController controller, Context context, String defaultPrompt, String routeType) {
		super(context, defaultPrompt);
		this.owner = controller;
		this.routeType = routeType;
	}

	/**
	 * An overload, not an override; the framework reaches it through onSuccess(Object), which
	 * casts the result.
	 */
	public void onSuccess(ApiResponse response) {
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> priceList = (List<Map<String, Object>>) response.getData();
		owner.priceInfo = owner.parsePriceInfo(priceList, routeType);
		owner.showPriceInfo(owner.priceInfo);
		GeoPoint startPoint = (GeoPoint) UserApp.getApp().getCacheObject("STARTGEO");
		GeoPoint endPoint = (GeoPoint) UserApp.getApp().getCacheObject("ENDGEO");
		// Without both cached points, the prices still show but no route search starts.
		if (startPoint != null && endPoint != null) {
			owner.searchRoute(startPoint, endPoint);
		}
	}

	@Override
	public void onSuccess(Object result) {
		onSuccess((ApiResponse) result);
	}

	@Override
	public void onError(String errorCode, String errorMsg) {
		// Only the message is shown; errorCode is not used.
		UserApp.showToast(owner.activity, errorMsg);
	}

}

/*
 * Receives reverse-geocode results for the picker and turns them into its selected state. A usable
 * result stores the map centre and address on the activity, writes the address into the bubble and
 * schedules the bubble to appear. Failures only show a toast. The other search callbacks are
 * empty.
 */
package com.evravik.autotraffic.common.map;

import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.evravik.autotraffic.R;
import com.evravik.common.dialog.ProgressDialogHelper;


class MapPointSearchListener implements MKSearchListener {
	final SelectMapPointActivity activity;

	MapPointSearchListener(SelectMapPointActivity activity) {
		this.activity = activity;
	}

	public void onGetAddrResult(MKAddrInfo res, int error) {
		// Dismissed before any check, so the dialog opened by reverseGeocode closes on success, on
		// failure and on an ignored result type alike.
		ProgressDialogHelper.dismiss();
		if (error != 0 || res == null) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// Only results of type 1 are stored; any other type leaves the previous selection and
		// bubble untouched and shows no message.
		if (res.type == 1) {
			// Coordinates come from the map centre at the moment the result arrives, not from the
			// queried point. They are converted from microdegrees, so 116397128 becomes
			// 116.397128.
			activity.longitude = activity.mapView.getMapCenter().getLongitudeE6() * 1.0 / 1E6;
			activity.latitude = activity.mapView.getMapCenter().getLatitudeE6() * 1.0 / 1E6;
			activity.address = res.strAddr;
			((TextView) activity.popupView.findViewById(R.id.pop_v_text1)).setText(res.strAddr);
			// The bubble is shown 300 ms later through the activity's handler.
			activity.handler.postDelayed(new DelayedSendTask(this), 300);
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
	}
	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
	}
	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
	}
	@Override
	public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
	}
	@Override
	public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {
	}
	@Override
	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
	}
	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
	}
	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
	}
}

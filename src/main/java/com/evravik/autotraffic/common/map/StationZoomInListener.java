/*
 * Zooms the nearby station map in one level per tap, up to the map's maximum.
 */
package com.evravik.autotraffic.common.map;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

/**
 * 放大按钮监听器
 *
 */
class StationZoomInListener implements View.OnClickListener {
	final SelectNearbyStationActivity activity;

	StationZoomInListener(SelectNearbyStationActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.mapView.getZoomLevel() < activity.mapView.getMaxZoomLevel())
			activity.mapView.getController().setZoom(activity.mapView.getZoomLevel() + 1);
		// Tested after the change, so both the tap that reaches the maximum and any tap made there
		// show the toast.
		if (activity.mapView.getZoomLevel() == activity.mapView.getMaxZoomLevel()) {
			MyApp.showToast(activity, "已放大到最大级别");
		}
	}
}

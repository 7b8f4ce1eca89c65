/*
 * Zooms the picker's map out one level per tap.
 */
package com.evravik.autotraffic.common.map;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

/**
 * 缩小按钮监听器
 *
 */
class MapPointZoomOutListener implements View.OnClickListener {
	final SelectMapPointActivity activity;
	MapPointZoomOutListener(SelectMapPointActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		// A level of 1 or more drops by one. The toast check then runs against getMinZoomLevel, so
		// a tap that lands on the minimum warns.
		if (activity.mapView.getZoomLevel() >= 1)
			activity.mapView.getController().setZoom(activity.mapView.getZoomLevel() - 1);
		if (activity.mapView.getZoomLevel() == activity.mapView.getMinZoomLevel()) {
			MyApp.showToast(activity, "已缩小到最大级别");
		}
	}
}

/*
 * Zooms the map out by one level while the level is at least 1, then shows a toast when the level
 * equals getMinZoomLevel. The lower bound for zooming is the literal 1, while the toast compares
 * against the map's minimum.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class ZoomOutClickListener2 implements View.OnClickListener {
	
	final IWhereMapActivity activity;
	
	ZoomOutClickListener2(IWhereMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.mapView.getZoomLevel() >= 1) {
			activity.mapView.getController().setZoom(activity.mapView.getZoomLevel() - 1);
		}
		if (activity.mapView.getZoomLevel() == activity.mapView.getMinZoomLevel()) {
			MyApp.showToast(activity, "已缩小到最大级别");
		}
	}
}

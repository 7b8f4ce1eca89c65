/*
 * Zooms the map in by one level while it is below the maximum. It checks the level again
 * afterwards and shows a toast when it equals the maximum, including on a click made at the
 * maximum itself.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class ZoomInClickListener2 implements View.OnClickListener {
	
	final IWhereMapActivity activity;
	
	ZoomInClickListener2(IWhereMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 小于最大级别，就放大
		if (activity.mapView.getZoomLevel() < activity.mapView.getMaxZoomLevel()) {
			activity.mapView.getController().setZoom(activity.mapView.getZoomLevel() + 1);
		}
		if (activity.mapView.getZoomLevel() == activity.mapView.getMaxZoomLevel()) {
			MyApp.showToast(activity, "已放大到最大级别");
		}
		
	}
}

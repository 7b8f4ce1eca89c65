/*
 * Zooms the map in by one level per click and warns when the maximum is reached.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

/**
 * 地图放大按钮事件侦听器
 *
 */
class ZoomInClickListener implements View.OnClickListener {

	final TaxiAutoCallController owner;

	ZoomInClickListener(TaxiAutoCallController controller) {
		this.owner = controller;
	}

	@Override
	public void onClick(View v) {
		if (owner.activity.mapView.getZoomLevel() < owner.activity.mapView.getMaxZoomLevel()) {
			owner.activity.mapView.getController().setZoom(owner.activity.mapView.getZoomLevel() + 1.0F);
		}
		// Checked after the zoom step, so the toast also appears on every later click made at the
		// maximum.
		if (owner.activity.mapView.getZoomLevel() == owner.activity.mapView.getMaxZoomLevel()) {
			MyApp.showToast(owner.activity, "已放大到最大级别");
		}
	}

}

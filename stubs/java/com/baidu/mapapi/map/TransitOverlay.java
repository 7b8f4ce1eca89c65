// Stand-in for the Baidu map SDK 2.x TransitOverlay: the layer drawing one bus transfer plan.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKTransitRoutePlan;

public class TransitOverlay extends Overlay {
	private final MapView mapView;
	private MKTransitRoutePlan plan;

	public TransitOverlay(Activity activity, MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(MKTransitRoutePlan plan) {
		this.plan = plan;
		mapView.refresh();
	}

	public MKTransitRoutePlan getData() {
		return plan;
	}
}

// Stand-in for the Baidu map SDK 2.x RouteOverlay: the layer drawing one MKRoute (a driving route here).
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {
	private final MapView mapView;
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(MKRoute route) {
		this.route = route;
		mapView.refresh();
	}

	public MKRoute getData() {
		return route;
	}
}

// Stand-in for the Baidu map SDK 2.x MyLocationOverlay: the layer marking the user's own position.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
	private final MapView mapView;
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(LocationData data) {
		this.data = data;
		mapView.refresh();
	}

	public LocationData getData() {
		return data;
	}
}

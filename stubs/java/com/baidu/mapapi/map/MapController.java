// Stand-in for the Baidu map SDK 2.x MapController: moves and zooms its MapView (centre and zoom are kept in the view).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;
	private boolean clickEnabled = true;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.moveTo(point);
	}

	/** Without a renderer the animation ends at once at the point. */
	public void animateTo(GeoPoint point) {
		mapView.moveTo(point);
	}

	public void setZoom(float level) {
		mapView.zoomTo(level);
	}

	public void enableClick(boolean enabled) {
		clickEnabled = enabled;
	}
}

// Stand-in for the Baidu map SDK 2.x MapView: a plain FrameLayout that keeps centre, zoom, overlays and its listener (no tiles are drawn).
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MapData;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private static final int MIN_ZOOM = 3;
	private static final int MAX_ZOOM = 19;

	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private GeoPoint center;
	private float zoom;
	private boolean doubleClickZooming;
	private boolean builtInZoomControls = true;
	private boolean resumed = true;
	private MKMapViewListener listener;

	public MapView(Context context) {
		super(context);
		showDefaultCity();
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		showDefaultCity();
	}

	/** A new map shows the first city of the data at that city's own zoom level. */
	private void showDefaultCity() {
		JSONObject city = MapData.cities().get(0);
		center = MapData.cityCenter(city);
		zoom = city.optInt("show_level", 12);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public float getZoomLevel() {
		return zoom;
	}

	public int getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public int getMinZoomLevel() {
		return MIN_ZOOM;
	}

	void moveTo(GeoPoint point) {
		center = point;
		invalidate();
	}

	void zoomTo(float level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		invalidate();
	}

	public void setDoubleClickZooming(boolean enabled) {
		doubleClickZooming = enabled;
	}

	public void setBuiltInZoomControls(boolean enabled) {
		builtInZoomControls = enabled;
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		this.listener = listener;
	}

	/** Redraws the overlays. */
	public void refresh() {
		invalidate();
	}

	public void onPause() {
		resumed = false;
	}

	public void onResume() {
		resumed = true;
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("mapview.lat", center.getLatitudeE6());
		outState.putInt("mapview.lng", center.getLongitudeE6());
		outState.putFloat("mapview.zoom", zoom);
	}

	public void onRestoreInstanceState(Bundle state) {
		if (state != null && state.containsKey("mapview.lat")) {
			center = new GeoPoint(state.getInt("mapview.lat"), state.getInt("mapview.lng"));
			zoom = state.getFloat("mapview.zoom");
		}
	}

	public void destroy() {
		overlays.clear();
		listener = null;
	}

	/** The map has finished loading: tells the registered listener. */
	public void reportLoaded() {
		if (listener != null) {
			listener.onMapLoadFinish();
		}
	}

	/** A user drags the map so that point is in the centre: moves there and tells the listener. */
	public void dragTo(GeoPoint point) {
		moveTo(point);
		if (listener != null) {
			listener.onMapMoveFinish();
		}
	}
}

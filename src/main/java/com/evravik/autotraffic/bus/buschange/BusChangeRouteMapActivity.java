/*
 * Hosts the map for a bus transfer route. onCreate binds the views, including the controller's
 * MapView, and then lets RouteMapController set up the map. Lifecycle callbacks are forwarded to
 * the MapView, and GPS is on while the screen is in the foreground and off after pause.
 */
package com.evravik.autotraffic.bus.buschange;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.main.MyApp;

/**
 * 公交换乘查询地图界面
 * 
 */
public class BusChangeRouteMapActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_change_route_map);
		isBackAct = false;
		// initViews must run before initMap, because it is what assigns mapHelper.mapView.
		initViews();
		mapHelper.initMap(this);
	}

	RouteMapController mapHelper = new RouteMapController();
	RelativeLayout rootLayout;
	TextView titleText;
	RelativeLayout mapLayout;
	protected ImageView locateIcon;
	public ImageButton zoomInButton;
	public ImageButton zoomOutButton;
	public ImageButton locateButton;
	RelativeLayout bottomLayout;

	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		mapLayout = (RelativeLayout) findViewById(R.id.map_layout);
		this.bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		locateIcon = (ImageView) findViewById(R.id.locate_icon);
		mapHelper.mapView = (MapView) findViewById(R.id.map_view);
		titleText = (TextView) findViewById(R.id.header_title_text);
		zoomInButton = (ImageButton) findViewById(R.id.zoom_in_button);
		zoomOutButton = (ImageButton) findViewById(R.id.zoom_out_button);
		locateButton = (ImageButton) findViewById(R.id.locate_button);
	}

	@Override
	protected void onPause() {
		// The map is paused before super.onPause, mirroring onResume, where it is resumed before
		// super.onResume.
		mapHelper.mapView.onPause();
		MyApp.getInstance().setGpsEnabled(false);
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapHelper.mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		mapHelper.mapView.onResume();
		MyApp.getInstance().setGpsEnabled(true);
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map's own state is saved and restored through the same bundle as the activity's
		// state.
		mapHelper.mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// The MapView is released before the superclass teardown.
		mapHelper.mapView.destroy();
		super.onDestroy();
	}
}

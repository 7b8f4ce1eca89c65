/*
 * Map screen for the points handed over in the "icPoiList" extra. onCreate finds the map controls,
 * attaches the BusIcMapPresenter and centers on the location, and lifecycle calls are forwarded to
 * the presenter.
 */
package com.evravik.autotraffic.bus.ic;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.MapView;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;

public class BusIcMapActivity extends BaseActivity {
	public MapView mapView;
	public BusIcMapPresenter presenter;
	public RelativeLayout infoLayout;
	public ImageView infoImage;
	public ImageButton backButton;
	public ImageButton zoomInButton;
	public ImageButton zoomOutButton;
	public ImageButton locateButton;

	public BusIcMapActivity() {
		// mapView is left null here and is not set in this class. onPause calls it, so it must be
		// assigned through the public field before the activity first pauses.
		mapView = null;
		presenter = new BusIcMapPresenter();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.bus_ic_button_back);
		infoLayout = (RelativeLayout) findViewById(R.id.map_info_layout);
		infoImage = (ImageView) findViewById(R.id.map_info_image);
		zoomInButton = (ImageButton) findViewById(R.id.point_zoom_in_button);
		zoomOutButton = (ImageButton) findViewById(R.id.point_zoom_out_button);
		locateButton = (ImageButton) findViewById(R.id.point_locate_button);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_ic_map);
		initViews();
		isBackAct = false;
		// Views are looked up first because the presenter binds them during attach, and centering
		// needs the attached presenter.
		presenter.attach(this);
		presenter.centerOnLocation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		presenter.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.onResume();
	}
}

/*
 * Shows the user's last known location on a map, searches for nearby POIs around it and lets the
 * user pick one as a station. onCreate finds the views, sets the title, centres the map, wires the
 * buttons and reads stationType from the sORe extra before starting the search.
 * StationSearchListener draws the kept results as a StationOverlay. A tap on one of its items
 * returns that station with stationType and finishes this activity.
 */
package com.evravik.autotraffic.common.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.common.dialog.ProgressDialogHelper;

/**
 * 附近站点选择
 *
 */
public class SelectNearbyStationActivity extends BaseActivity {

	public MapView mapView;
	TextView titleText;
	ImageButton backButton;
	private ImageButton zoomInButton, zoomOutButton, locateButton;
	// 类型：起点/终点
	public int stationType = 0;
	MyLocationOverlay locationOverlay;
	// poi搜索
	MKSearch poiSearch = null;

	/**
	 * Renders a view that is not attached to any window. It is measured with UNSPECIFIED specs so
	 * it takes its natural size, laid out at that size, and its drawing cache is returned as the
	 * bitmap.
	 */
	public static Bitmap viewToBitmap(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}

	/**
	 * Does nothing while no location is known. Otherwise it opens a progress dialog that
	 * StationSearchListener dismisses.
	 */
	final void searchNearbyStations() {
		BDLocation bdLocation = MyApp.getInstance().getLastLocation();
		if (bdLocation != null) {
			ProgressDialogHelper.showWithTitle(this, "正在获取数据...");
			GeoPoint ptCenter = new GeoPoint((int) (bdLocation.getLatitude() * 1E6), (int) (bdLocation.getLongitude() * 1E6));
			// A new MKSearch is created on each call and kept in poiSearch.
			poiSearch = new MKSearch();
			poiSearch.init(MyApp.getInstance().mapManager, new StationSearchListener(this));
			// Asks for up to 50 results per page, searched with the keyword 公交 within radius 1000
			// of the last location.
			poiSearch.setPoiPageCapacity(50);
			poiSearch.poiSearchNearBy("公交", ptCenter, 1000);
		}
	}

	private void initMap() {
		mapView.setDoubleClickZooming(true);
		mapView.getController().setZoom(mapView.getMaxZoomLevel() - 5);
		if (MyApp.getInstance().getLastLocation() != null) {
			BDLocation bdLocation = MyApp.getInstance().getLastLocation();
			// The two locals hold each other's values, and the assignments below swap them back,
			// so locationData ends up with the real latitude and longitude.
			double latitude = bdLocation.getLongitude(), longitude = bdLocation.getLatitude();
			// 定位图标
			locationOverlay = new MyLocationOverlay(mapView);
			LocationData locationData = new LocationData();
			locationData.latitude = longitude;
			locationData.longitude = latitude;
			locationData.direction = 2.0f;
			locationOverlay.setData(locationData);
			mapView.getOverlays().add(locationOverlay);
			mapView.refresh();
			// Centres the map on that same point, converted to microdegrees with latitude first.
			mapView.getController().setCenter(new GeoPoint((int) (locationData.latitude * 1e6), (int) (locationData.longitude * 1e6)));
		} else {
			MyApp.showGlobalLongToast("定位失败");
		}
		backButton.setOnClickListener(new StationBackListener(this));
		zoomInButton.setOnClickListener(new StationZoomInListener(this));
		zoomOutButton.setOnClickListener(new StationZoomOutListener(this));
		locateButton.setOnClickListener(new LocateClickListener(this));
	}

	private void initTitle() {
		titleText.setText("附近站点选择");
	}

	protected void findViews() {
		mapView = (MapView) findViewById(R.id.mapview);
		backButton = (ImageButton) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title_text);
		zoomInButton = (ImageButton) findViewById(R.id.zoom_in);
		zoomOutButton = (ImageButton) findViewById(R.id.zoom_out);
		locateButton = (ImageButton) findViewById(R.id.locate_button);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// As in the point picker, a result code of 100 closes this screen too.
		if (resultCode == 100)
			finish();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_nearby_station);
		isBackAct = false;
		findViews();
		initTitle();
		initMap();
		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			// Read after initMap but before the search; it is consulted only when a station is
			// tapped.
			this.stationType = bundle.getInt("sORe");
		}
		// 搜索站点
		searchNearbyStations();
	}

	@Override
	protected void onDestroy() {
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		MyApp.getInstance().setGpsEnabled(false);
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		MyApp.getInstance().setGpsEnabled(true);
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
}

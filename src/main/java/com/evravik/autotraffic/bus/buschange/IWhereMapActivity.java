/*
 * Map that shows the current position and the nearby stations it was opened with. onCreate reads
 * stationList and landmarkList from the extras, binds the header and map buttons, sets zoom 16 and
 * registers MapLoadListener. onMapReady puts the user's position and then every station on one
 * StationOverlay, swaps it in as the map's only overlay and moves the map to the user. The pause,
 * resume and destroy callbacks are passed on to mapView.
 */
package com.evravik.autotraffic.bus.buschange;

import android.os.Bundle;
import android.widget.ImageButton;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.main.MyApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我在哪儿的地图界面：当前位置和周边公交站点
 * 
 */
public class IWhereMapActivity extends BaseActivity {
	/** 周边公交站点列表，格式Map<String, Object> */
	List stationList = new ArrayList();
	/** 周边地标列表 */
	List landmarkList = new ArrayList();

	MapView mapView;
	protected ImageButton backButton;
	protected ImageButton listButton;
	protected ImageButton locateButton;
	protected ImageButton zoomInButton;
	protected ImageButton zoomOutButton;

	/**
	 * Runs after setContentView, since findViewById can only find views once the layout is set.
	 */
	private void initViews() {
		mapView = (MapView) findViewById(R.id.where_map_view);
		backButton = (ImageButton) findViewById(R.id.header_back_button);
		listButton = (ImageButton) findViewById(R.id.header_option_button);
		locateButton = (ImageButton) findViewById(R.id.locate_button);
		zoomInButton = (ImageButton) findViewById(R.id.zoom_in_button);
		zoomOutButton = (ImageButton) findViewById(R.id.zoom_out_button);

		backButton.setOnClickListener(new MapBackClickListener(this));
		listButton.setOnClickListener(new ListSwitchClickListener(this));
		locateButton.setOnClickListener(new LocateClickListener2(this));
		zoomInButton.setOnClickListener(new ZoomInClickListener2(this));
		zoomOutButton.setOnClickListener(new ZoomOutClickListener2(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.where_map_page);
		isBackAct = false;
		// 列表界面传递过来的站点和地标
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing key keeps the empty list, so onMapReady then adds only the user's
			// position.
			if (extras.getSerializable("stationList") != null) {
				stationList = (List) extras.getSerializable("stationList");
			}
			if (extras.getSerializable("landmarkList") != null) {
				landmarkList = (List) extras.getSerializable("landmarkList");
			}
		}
		initViews();
		mapView.getController().enableClick(true);
		// Zoom and click handling are set before the map finishes loading; onMapReady only moves
		// the centre.
		mapView.getController().setZoom(16);
		mapView.regMapViewListener(MyApp.getInstance().mapManager, new MapLoadListener(this));
	}

	/**
	 * 地图加载完成：以当前位置为中心，第0项为我的位置，之后依次为周边站点（与stationList下标差1）
	 */
	void onMapReady() {
		BDLocation loc = MyApp.getInstance().getLastLocation();
		// Degrees become E6 integers: 31.2345678 times 1e6 is 31234567.8, and the int cast
		// truncates it to 31234567.
		GeoPoint center = new GeoPoint((int) (loc.getLatitude() * 1e6),
				(int) (loc.getLongitude() * 1e6));
		StationOverlay overlay = new StationOverlay(getResources().getDrawable(
				R.drawable.icon_positioning), this, mapView);
		overlay.addItem(new OverlayItem(center, "我的位置", "我的位置|"
				+ MyApp.getInstance().getAddress()));
		for (int i = 0; i < stationList.size(); i++) {
			Map item = (Map) stationList.get(i);
			// Each station map must hold "Lat" and "Lng" as Integer values already in E6, since
			// they are unboxed straight into GeoPoint.
			GeoPoint p = new GeoPoint((Integer) item.get("Lat"), (Integer) item.get("Lng"));
			overlay.addItem(new OverlayItem(p, (String) item.get("Name"),
					item.get("Name") + "|" + "地址:" + item.get("Addr")));
		}
		// Clearing first means a repeated onMapReady replaces the overlay instead of stacking
		// another one.
		mapView.getOverlays().clear();
		mapView.getOverlays().add(overlay);
		// refresh draws the new overlay before animateTo moves the map to the user's position.
		mapView.refresh();
		mapView.getController().animateTo(center);
	}

	@Override
	protected void onPause() {
		// The map view is paused before the activity's own onPause runs.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The map is destroyed before super.onDestroy.
		mapView.destroy();
		super.onDestroy();
	}
}

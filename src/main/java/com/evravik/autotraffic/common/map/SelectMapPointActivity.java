/*
 * Lets the user pick a place by panning a map under a fixed crosshair, then returns its
 * coordinates and address to the caller. onCreate finds the views, sets up the map, crosshair and
 * buttons, reads the title and param extras, and builds the address bubble. Each finished map move
 * calls reverseGeocode. MapPointSearchListener fills longitude, latitude and address, and shows
 * the bubble through handler and message 100. The confirm listener reads those three fields and
 * finishes with RESULT_OK.
 */
package com.evravik.autotraffic.common.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.common.dialog.ProgressDialogHelper;

/**
 * 在地图上选择地点
 *
 */
public class SelectMapPointActivity extends BaseActivity {

	public MapView mapView;
	TextView titleText;
	ImageButton backButton;
	ImageButton confirmButton;
	private ImageButton zoomInButton, zoomOutButton, locateButton;
	private String title;

	/**
	 * The selected point in degrees. A value of -1 together with an empty address means nothing
	 * has been chosen yet, which the confirm listener checks.
	 */
	double longitude = -1, latitude = -1;
	// 选中点的地址
	String address = "";
	// geo搜索
	private MKSearch geoSearch;
	/**
	 * Read from the intent extras and handed back unchanged in the confirm result.
	 */
	String param;

	// 气泡
	PopupOverlay popupOverlay;
	View popupView = null;

	/**
	 * Created during construction, so it binds to the looper of the thread that builds the
	 * activity; the search listener and DelayedSendTask post to it.
	 */
	Handler handler = new MapPointHandler(this);

	private void initMap() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// The crosshair is sized from the full display metrics, not from the map view's bounds,
		// and is layered over the content with addContentView.
		CrosshairView crosshairView = new CrosshairView(this, this, width, height);
		getWindow().addContentView(crosshairView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mapView.setDoubleClickZooming(true);
		mapView.getController().setZoom(mapView.getMaxZoomLevel() - 5);

		MKMapViewListener listener = new MapPointListener(this);
		// Registered with the app's shared map manager; this listener drives the first centring
		// and the reverse geocode after every pan.
		mapView.regMapViewListener(MyApp.getInstance().mapManager, listener);
		// 绑定点击监听器
		backButton.setOnClickListener(new MapPointBackListener(this));
		confirmButton.setOnClickListener(new MapPointConfirmListener(this));
		zoomInButton.setOnClickListener(new MapPointZoomInListener(this));
		zoomOutButton.setOnClickListener(new MapPointZoomOutListener(this));
		locateButton.setOnClickListener(new MapPointLocateListener(this));
	}

	private void initSearch() {
		// Built lazily on the first reverse geocode and reused after that, which is why onDestroy
		// releases it only when it is not null.
		if (geoSearch == null) {
			geoSearch = new MKSearch();
			geoSearch.init(MyApp.getInstance().mapManager, new MapPointSearchListener(this));
		}
	}

	private void initPopup() {
		// The search listener writes into pop_v_text1 of this view, and the handler shows it
		// through popupOverlay, so both must be set before the first reverse-geocode result is
		// handled.
		popupView = getLayoutInflater().inflate(R.layout.pop_map_view, null);
		ImageView pop_v_left = (ImageView) popupView.findViewById(R.id.pop_v_left);
		TextView popupText = (TextView) popupView.findViewById(R.id.pop_v_text);
		ImageView pop_v_right = (ImageView) popupView.findViewById(R.id.pop_v_right);
		pop_v_left.setVisibility(View.INVISIBLE);
		pop_v_right.setVisibility(View.INVISIBLE);
		popupText.setText("选此处为您的地点");
		popupOverlay = new PopupOverlay(mapView, new MapPointPopupListener(this));
	}

	protected void findViews() {
		mapView = (MapView) findViewById(R.id.mapview);
		backButton = (ImageButton) findViewById(R.id.back_button);
		confirmButton = (ImageButton) findViewById(R.id.right_button);
		titleText = (TextView) findViewById(R.id.title_text);
		zoomInButton = (ImageButton) findViewById(R.id.zoom_in);
		zoomOutButton = (ImageButton) findViewById(R.id.zoom_out);
		locateButton = (ImageButton) findViewById(R.id.locate_button);
	}

	public void reverseGeocode(GeoPoint p) {
		ProgressDialogHelper.showWithTitle(this, "正在获取地址...");
		initSearch();
		geoSearch.reverseGeocode(p);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 100 from any started activity closes this screen as well; the result is
		// still passed on to the base class.
		if (resultCode == 100)
			finish();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_map_view);
		isBackAct = false;
		findViews();
		// initMap uses the views found by findViews, so these calls must keep this order. The
		// title is set only when the intent carries extras.
		initMap();
		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			this.title = bundle.getString("title");
			this.param = bundle.getString("param");
			titleText.setText(title);
		}
		initPopup();
	}

	@Override
	protected void onDestroy() {
		mapView.destroy();
		if (geoSearch != null) {
			geoSearch.destory();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		// setGpsEnabled is switched off here and back on in onResume, so it follows whether this
		// screen is in the foreground.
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

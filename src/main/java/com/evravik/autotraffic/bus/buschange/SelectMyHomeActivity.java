/*
 * Screen for choosing one saved address (home, company, school or other). onCreate reads the type
 * from the extras, builds the views and listeners, then creates search with PoiSearchListener and
 * registers MapViewListener. Typing drives SearchTextWatcher. searchPoi searches the user's
 * current city and loadAddressAt reverse-geocodes a map point. PoiSearchListener handles the
 * replies of both on the single shared search object, so both calls need onCreate to have run.
 */
package com.evravik.autotraffic.bus.buschange;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;

/**
 * 设置常用地址（家、公司、学校、其他）界面：搜索地点或移动地图选点后保存
 * 
 */
public class SelectMyHomeActivity extends BaseActivity {
	/** 地址类型 1家 2公司 3学校 4其他 */
	int addressType = 4;
	EditText searchEdit;
	ImageButton clearButton;
	ListView poiListView;
	ProgressBar progressView;
	/** 地图中心地址栏，显示时移动地图会反查地址 */
	View addressBar;
	TextView hintView;
	MapView mapView;
	PopupOverlay popup;
	View popupView;
	PoiResultAdapter poiAdapter;
	SearchTextWatcher searchWatcher;
	/**
	 * Created while the fields are set up, with this activity as its owner.
	 */
	Handler handler = new SelectMyHomeHandler(this);
	MKSearch search;

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.header_title_text);
		searchEdit = (EditText) findViewById(R.id.select_home_search_edit);
		clearButton = (ImageButton) findViewById(R.id.select_home_clear_button);
		poiListView = (ListView) findViewById(R.id.select_home_poi_list);
		progressView = (ProgressBar) findViewById(R.id.select_home_progress);
		addressBar = findViewById(R.id.select_home_address_bar);
		hintView = (TextView) findViewById(R.id.select_home_hint);
		mapView = (MapView) findViewById(R.id.map_view);

		// addressType is read from the intent before initViews runs, so the title matches it. 4
		// and any other unlisted value give the generic title.
		if (addressType == 1) {
			title.setText("设置" + getResources().getString(R.string.label_home));
		} else if (addressType == 2) {
			title.setText("设置" + getResources().getString(R.string.label_company));
		} else if (addressType == 3) {
			title.setText("设置" + getResources().getString(R.string.label_school));
		} else {
			title.setText("设置常用地址");
		}

		findViewById(R.id.header_close_button).setOnClickListener(new CloseClickListener(this));
		((Button) findViewById(R.id.select_home_save_button))
				.setOnClickListener(new SaveAddressClickListener(this));
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
		searchWatcher = new SearchTextWatcher(this);
		searchEdit.addTextChangedListener(searchWatcher);
		findViewById(R.id.locate_button).setOnClickListener(new MyLocationClickListener(this));
		findViewById(R.id.zoom_in_button).setOnClickListener(new ZoomInClickListener3(this));
		findViewById(R.id.zoom_out_button).setOnClickListener(new ZoomOutClickListener3(this));

		// 地图中心的定位针
		FrameLayout pinLayer = (FrameLayout) findViewById(R.id.select_home_pin_layer);
		// The pin layer is sized to the full screen width and height.
		pinLayer.addView(new PinOverlayView(this, this, CommonUtils.getScreenWidth(this),
				CommonUtils.getScreenHeight(this)));

		// 中心点气泡：点击后把地址填入搜索框
		popupView = getLayoutInflater().inflate(R.layout.pos_popup, null);
		// The popup shows the reverse-geocoded address of the map centre.
		popup = new PopupOverlay(mapView, new PopupClickHandler(this));
		popupView.setOnClickListener(new PoiItemClickListener(this,
				(TextView) popupView.findViewById(R.id.pos_name)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_my_home);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing "type" key keeps 4, the generic address type.
			addressType = extras.getInt("type", 4);
		}
		initViews();
		// Created after initViews, so the views it fills exist before any reply.
		search = new MKSearch();
		search.init(MyApp.getInstance().mapManager, new PoiSearchListener(this));
		mapView.getController().enableClick(true);
		mapView.getController().setZoom(16);
		mapView.regMapViewListener(MyApp.getInstance().mapManager, new MapViewListener(this));
	}

	/**
	 * 当前城市内搜索关键字，结果由PoiSearchListener.onGetPoiResult列出
	 */
	void searchPoi(String keyword) {
		progressView.setVisibility(View.VISIBLE);
		// The city is read from UserApp at call time, so a city switch takes effect on the next
		// search.
		search.poiSearchInCity(UserApp.getApp().getCityName(), keyword);
	}

	/**
	 * 反查地图上某点的地址，结果由PoiSearchListener.onGetAddrResult显示在气泡中
	 */
	void loadAddressAt(GeoPoint point) {
		// The old bubble is hidden first so it does not show a stale address while the new one
		// loads.
		popup.hidePop();
		search.reverseGeocode(point);
	}

	@Override
	protected void onPause() {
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
		// The search object is released before the map view, then the activity itself.
		search.destory();
		mapView.destroy();
		super.onDestroy();
	}
}

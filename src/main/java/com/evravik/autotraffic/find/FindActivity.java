/*
 * Discover screen that owns its views and lends them to a FindController, which reads the public
 * and package-visible fields directly. onCreate inflates the layout, looks the views up, then
 * calls controller.init. Every resume, the first included, calls refreshPage, and every pause
 * stops the controller's four timers.
 */
package com.evravik.autotraffic.find;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.widget.CusGallery;

/**
 * 发现页
 */
public class FindActivity extends BaseActivity{

	public ListView listView;
	public EditText searchInput;
	protected CusGallery galleryView;
	public LinearLayout contentLayout;
	protected LinearLayout bottomLayout;
	protected RelativeLayout headerLayout;
	protected TextView titleText;
	protected FrameLayout emptyLayout;
	/**
	 * One controller per activity instance, created with the object, so it exists before onCreate
	 * hands it this activity.
	 */
	FindController controller = new FindController();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find);
		isBackAct = false;
		// Views must be found before controller.init, which sets a click listener on headerLayout.
		initViews();
		controller.init(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// All four controller timers are stopped on pause so they do not keep firing while the
		// page is hidden. onResume restarts the scan timer and, once the adverts load, the
		// gallery rotation through refreshPage.
		controller.stopConnectTimer();
		controller.stopPollTimer();
		controller.stopScanTimer();
		controller.stopWifiPolling();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, so the title, timers, adverts and service list are set
		// up on first show and set up again after every pause.
		controller.refreshPage();
	}
	
	private void initViews() {
		headerLayout = (RelativeLayout) findViewById(R.id.find_top_layout);
		titleText = (TextView) findViewById(R.id.textviewtitle);
		listView = (ListView) findViewById(R.id.find_list);
		contentLayout = (LinearLayout) findViewById(R.id.find_contents_layout);
		searchInput = (EditText) findViewById(R.id.input_search_text);
		galleryView = (CusGallery) findViewById(R.id.find_gallery);
		bottomLayout = (LinearLayout) findViewById(R.id.find_bottom_layout);
		emptyLayout = (FrameLayout) findViewById(R.id.main_empty_layout);
	}
	
}

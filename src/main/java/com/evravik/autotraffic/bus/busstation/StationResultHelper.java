/*
 * Drives the station result screen. attach reads the station name and line list from the launching
 * intent, wires the back and map buttons, and fills the result list through a fresh
 * QueryResultAdapter. showPopup builds the title-bar menu popup once. On each call it shows the
 * popup and rebinds its views through PopupMenuHelper with a new StationShareInfo, hides the
 * other-settings row, and routes the feedback row to OpenCorrectListener.
 */
package com.evravik.autotraffic.bus.busstation;

import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.bus.busline.BusLinePresenter;
import com.evravik.autotraffic.common.helpers.PopupMenuHelper;

import java.util.ArrayList;
import java.util.List;

public class StationResultHelper {
	BusStationQueryResultActivity activity;
	QueryResultAdapter adapter;
	public BusLinePresenter busLinePresenter = new BusLinePresenter();
	private PopupMenuHelper popupMenuHelper = new PopupMenuHelper();
	String stationName = null;
	List lines = new ArrayList();
	protected PopupWindow popupWindow;
	private View popupView = null;

	private void bindListeners() {
		activity.backButton.setOnClickListener(new BackClickListener(activity));
		activity.mapButton
				.setOnClickListener(new HelperRefreshListener(this));
	}

	/**
	 * The popup and its inflated view are created on the first call only and reused afterwards.
	 * The non-null background drawable together with outside-touchable lets a touch outside close
	 * it.
	 */
	public void showPopup() {
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService("layout_inflater");
			popupView = ((LayoutInflater) inflater).inflate(
					R.layout.bus_plus_menu, null);
			// -2 is WRAP_CONTENT for both width and height.
			popupWindow = new PopupWindow(popupView, -2, -2);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
		}
		if ((popupWindow != null) && (popupView != null)) {
			Display display = activity.getWindowManager()
					.getDefaultDisplay();
			popupWindow.showAsDropDown(activity.findViewById(R.id.titlerela),
					display.getWidth(), 0);
			StationShareInfo shareInfo = new StationShareInfo(this);
			popupMenuHelper.bindViews(activity, popupView, popupWindow,
					shareInfo);
			popupView.findViewById(R.id.other_settings_layout).setVisibility(
					View.GONE);
			if (popupMenuHelper.feedbackLayout != null)
				popupMenuHelper.feedbackLayout
						.setOnClickListener(new OpenCorrectListener(this,
								shareInfo));
		}
	}

	/**
	 * Without a "station" extra the title stays null, and without "lineList" the list starts as
	 * the empty ArrayList.
	 */
	public void attach(BusStationQueryResultActivity activity) {
		this.activity = activity;
		if (this.activity.getIntent().getStringExtra("station") != null)
			stationName = this.activity.getIntent().getStringExtra("station");
		if (this.activity.getIntent().getSerializableExtra("lineList") != null)
			lines = (List) this.activity.getIntent().getSerializableExtra(
					"lineList");
		bindListeners();
		showList(lines);
	}

	public void showList(List list) {
		activity.titleText.setText(stationName);
		activity.titleText.setFocusable(true);
		this.adapter = new QueryResultAdapter(activity, list, stationName);
		activity.resultList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}

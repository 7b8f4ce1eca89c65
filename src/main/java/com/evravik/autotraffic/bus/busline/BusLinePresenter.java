package com.evravik.autotraffic.bus.busline;

import android.app.Activity;
import android.os.Bundle;

import com.evravik.autotraffic.common.helpers.CustomHistoryHelper;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

/**
 * Drives the bus line query page (BusLineQueryActivity): binds its buttons, searches line names on
 * the server (BusLineQueryCallback picks or asks for one line), opens the line's result screen and
 * shows the lines looked up before. The station result screen uses showLineDetail to open a line.
 */
public class BusLinePresenter {

	public BusLineQueryActivity activity;
	public BusLineHistoryManager historyManager = BusLineHistoryManager.getInstance();
	private CustomHistoryHelper historyHelper = new CustomHistoryHelper();

	/** The line, city, direction ("0"/"1") and station the result screen is opened with. */
	public String busName = "";
	public String cityName = "";
	public String busDir = "0";
	public String station = "";

	public void attach(BusLineQueryActivity activity) {
		this.activity = activity;
		bindListeners();
		historyHelper.init(activity, new BusLineHistoryListener(this));
		refresh();
	}

	private void bindListeners() {
		activity.searchButton.setOnClickListener(new SearchClickListener(this));
		activity.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		activity.clearButton.setOnClickListener(new ClearInputClickListener(this));
		activity.resultLayout.setOnClickListener(new VagueSearchClickListener(this));
		activity.swapButton.setOnClickListener(new LoginClickListener(this));
		activity.titleView.setOnClickListener(new SwitchCityClickListener(this));
	}

	/**
	 * Reloads the looked-up lines and shows the current city; runs on every resume.
	 */
	public void refresh() {
		activity.titleView.setText(UserApp.getApp().getCityName());
		historyManager.load();
		refreshHistory();
	}

	/**
	 * After a city switch: the typed and chosen line names belong to the old city.
	 */
	public void reloadCity() {
		activity.searchInput.setText(null);
		activity.lineNameView.setText(null);
		refresh();
	}

	/**
	 * Shows historyManager.records as they are now.
	 */
	public void refreshHistory() {
		historyHelper.refreshHistoryList(historyManager.records);
	}

	/**
	 * A line chosen by name (from the fuzzy search): its result screen opens at once.
	 */
	public void queryLine(String cityName, String lineName, Activity activity) {
		searchLines(cityName, lineName, "0", activity);
	}

	/**
	 * Asks the server which lines of the city match the typed name; BusLineQueryCallback opens
	 * the only match or lets the user pick one.
	 */
	public void searchLines(String cityName, String lineName, Activity activity) {
		if (lineName == null || lineName.trim().length() == 0) {
			UserApp.showToast(activity, "请输入线路名！");
			return;
		}
		this.cityName = cityName;
		this.busDir = "0";
		this.station = "";
		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(), "busLineNameQueryService",
				UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
		request.addParam("city", cityName);
		request.addParam("busName", lineName.trim());
		ApiClient.execute(request, new BusLineQueryCallback(this, activity, "正在查询...", activity));
	}

	/**
	 * A line known by its exact name and direction (a history record): opens its result screen.
	 */
	public void searchLines(String cityName, String lineName, String direction, Activity activity) {
		this.cityName = cityName;
		this.busName = lineName;
		this.busDir = direction;
		this.station = "";
		Bundle bundle = new Bundle();
		bundle.putString("QueryBusName", busName);
		bundle.putString("QueryCityName", this.cityName);
		bundle.putString("QueryBusDir", busDir);
		bundle.putString("station", station);
		UserApp.openActivity(activity, BusLineResultActivity.class, false, bundle);
	}

	/**
	 * Opens a line passing through a station, with that station marked; isLineCache says whether
	 * the result screen keeps the line in its cache.
	 */
	public void showLineDetail(String cityName, String lineName, Activity activity, boolean isLineCache,
			String stationName) {
		this.cityName = cityName;
		this.busName = lineName;
		this.busDir = "0";
		this.station = stationName;
		Bundle bundle = new Bundle();
		bundle.putString("QueryBusName", busName);
		bundle.putString("QueryCityName", this.cityName);
		bundle.putString("QueryBusDir", busDir);
		bundle.putString("station", station);
		bundle.putString("stationName", stationName);
		bundle.putBoolean("isLineCache", isLineCache);
		UserApp.openActivity(activity, BusLineResultActivity.class, false, bundle);
	}

	/**
	 * The favourite lines of the signed-in user; picking one searches it (BusLineSearchCallback).
	 */
	public void onLoggedIn() {
		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(), "QueryBusFavoriteService",
				UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
		request.addParam("area_id", UserApp.getApp().getCityId());
		request.addParam("mobile", UserApp.getApp().getMobile());
		ApiClient.execute(request, new FavoriteLinesCallback(this, activity, new BusLineSearchCallback(this)));
	}
}

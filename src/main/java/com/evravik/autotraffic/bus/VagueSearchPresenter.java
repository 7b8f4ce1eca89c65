/*
 * Runs the vague search screen. init reads the "type" and "content" extras, pre-fills the box and
 * binds listeners. updateView then routes non-empty text by queryType: "11"/"12" go to a map SDK
 * place search, "2" to a bus-line search and "3" to a station search. Empty text shows history
 * instead. Results arrive asynchronously in PoiSearchListener, SearchByNameCallback and
 * StationListCallback, which replace the shared adapter and toggle the activity's views.
 */
package com.evravik.autotraffic.bus;

import android.view.View;

import com.baidu.mapapi.search.MKSearch;
import com.evravik.autotraffic.bus.buschange.BusChangeHistory;
import com.evravik.autotraffic.bus.buschange.BusChangeHistory2;
import com.evravik.autotraffic.common.AppFlags;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VagueSearchPresenter {

	/**
	 * Reused across calls to showHistory; it is cleared and refilled each time.
	 */
	private List historyList;
	private String initialText = "";
	SearchResultAdapter adapter;
	protected BusChangeHistory busChangeData = null;
	protected VagueSearchActivity activity;
	MKSearch search = null;

	/**
	 * Set from the "type" extra in init; every branch compares it with equals, so the extra must
	 * be present.
	 */
	String queryType = "";
	String serviceName = "busLineNameQueryService";
	public int stationCount = 0;

	public VagueSearchPresenter() {
		this.historyList = new ArrayList();
	}

	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		// initialText comes from the "content" extra, which must be present for length() to work.
		this.activity.searchInput.setText(this.initialText);
		this.activity.searchInput
				.setSelection(this.initialText.length());

		// The watcher is attached after setText, so pre-filled text is searched only by this
		// explicit call and not by the watcher as well.
		updateView();

		this.activity.backButton.setOnClickListener(new BackClickListener(this));

		this.activity.clearButton.setOnClickListener(new ClearClickListener(
				this));

		activity.searchInput.addTextChangedListener(new SearchTextWatcher(this));
		this.activity.confirmButton
				.setOnClickListener(new ConfirmClickListener(this));
	}

	/**
	 * Runs for the initial text and, through the text watcher, on each edit. Each non-empty run
	 * starts a new asynchronous search, while the clear button stays hidden until the result
	 * handler decides.
	 */
	final void updateView() {
		String str = activity.searchInput.getText().toString();
		// Empty text hides the list, then lets showHistory make it visible again for the types
		// that have history.
		if (!str.equals("")) {
			this.activity.resultList.setVisibility(View.VISIBLE);
			if (queryType.equals("11") || queryType.equals("12")) {
				activity.clearButton.setVisibility(View.GONE);
				searchInCity();
			} else if (queryType.equals("2")) {
				activity.clearButton.setVisibility(View.GONE);
				searchBusLine(activity.searchInput.getText().toString());
			} else if (queryType.equals("3")) {
				activity.clearButton.setVisibility(View.GONE);
				queryStations(activity.searchInput.getText().toString(),
						UserApp.getApp().getCityId());
			}
		} else {
			activity.clearButton.setVisibility(View.GONE);
			activity.resultList.setVisibility(View.GONE);
			showHistory();
		}
	}

	/**
	 * 搜索[百度sdk地点]
	 */
	public void searchInCity() {
		// A fresh MKSearch is created per call and bound to a new listener for this presenter; the
		// place search runs within the current city name.
		search = new MKSearch();
		search.init(MyApp.getInstance().mapManager, new PoiSearchListener(this));
		activity.progressBar.setVisibility(View.VISIBLE);
		search.poiSearchInCity(UserApp.getApp().getCityName(),
				activity.searchInput.getText().toString());
	}

	public void init(VagueSearchActivity activity) {
		this.activity = activity;
		busChangeData = new BusChangeHistory();
		// queryType and initialText must be read before bindListeners, which uses both.
		queryType = this.activity.getIntent().getStringExtra("type");
		initialText = this.activity.getIntent().getStringExtra("content");
		bindListeners();
	}

	public void searchBusLine(String lineName) {
		// The flag selects between the server lookup and searchByName's map-based search.
		if (AppFlags.useServerQuery == true) {
			try {
				SearchByNameCallback callback = new SearchByNameCallback(this,
						activity, false);

				activity.progressBar.setVisibility(View.VISIBLE);
				// 获取app实例
				UserApp app = UserApp.getApp();
				// 新建请求服务对象
				ApiRequest service = new ApiRequest(
						app.getServerUrl(),
						serviceName,
						app.deviceName,
						app.clientId,
						app.secretKey);
				// Only the city code is URL-encoded; the bus name is added as given.
				service.addParam("city",
						URLEncoder.encode(app.getCityCode(), "UTF-8"));
				service.addParam("busName", lineName);
				ApiClient.execute(service, callback);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			searchByName(lineName);
		}
	}

	/**
	 * Starts a queryBusStationListService request with the city id, station name and the app's
	 * param1 under baidu_code. The progress bar shows until StationListCallback replies.
	 */
	public void queryStations(String stName, String cityId) {
		StationListCallback callback = new StationListCallback(this, activity,
				false);
		activity.progressBar.setVisibility(View.VISIBLE);
		// 新建请求服务对象
		ApiRequest service = new ApiRequest(
				UserApp.getApp().getServerUrl(),
				"queryBusStationListService",
				UserApp.getApp().deviceName,
				UserApp.getApp().clientId,
				UserApp.getApp().secretKey);
		service.addParam("area_id", cityId);
		service.addParam("stName", stName);
		service.addParam("baidu_code", UserApp.getApp().getParam1());
		ApiClient.execute(service, callback);
	}


	/**
	 * Builds "Name|Addr|PoiType" for each row. For example, Name "Park", Addr "1 Road" and PoiType
	 * 1 give "Park|1 Road|1". Name and Addr must be strings or null and PoiType an Integer, or the
	 * casts throw.
	 */
	public String[] toStringArray(List resList) {
		String[] array = new String[resList.size()];
		for (int i = 0; i < resList.size(); i++) {
			String s = (String) ((Map) resList.get(i)).get("Name") + "|"
					+ (String) ((Map) resList.get(i)).get("Addr") + "|"
					+ (Integer) ((Map) resList.get(i)).get("PoiType");
			array[i] = s;
		}
		return array;
	}

	/**
	 * 显示历史浏览
	 */
	protected void showHistory() {
		// Only the "11" and "12" types have history. For other types, empty input leaves the list
		// hidden.
		if (queryType.equals("11") || queryType.equals("12")) {
			busChangeData.loadHistory();
			List historyData = busChangeData.historyList;
			historyList.clear();
			if (historyData != null && historyData.size() > 0) {
				for (int i = 0; i < historyData.size(); i++) {
					Map item = new HashMap();
					BusChangeHistory2 history2 = (BusChangeHistory2) historyData
							.get(i);
					// History rows are shaped like POI rows so the same adapter and toStringArray
					// handle them. They use type 1 and an empty address, and IsHistory marks their
					// origin.
					item.put("PoiType", 1);
					item.put("Name", history2.getStart());
					item.put("Addr", "");
					// getLat and getLng must hold integer text, or parseInt throws
					// NumberFormatException.
					item.put("Lat", Integer.parseInt(history2.getLat()));
					item.put("Lng", Integer.parseInt(history2.getLng()));
					item.put("IsHistory", true);
					historyList.add(item);
				}
			}
			// The adapter is rebuilt even when there is no history, so the list shows empty rather
			// than keeping stale search results.
			adapter = new SearchResultAdapter(activity, toStringArray(historyList), historyList, queryType);
			this.activity.resultList.setAdapter(adapter);
			this.activity.resultList.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
	}

	public void searchByName(String item) {
		// Like searchInCity, but the results go to PoiSearchListener2; this is the path used for
		// line searches when server queries are off.
		search = new MKSearch();
		search.init(MyApp.getInstance().mapManager, new PoiSearchListener2(
				this));
		activity.progressBar.setVisibility(View.VISIBLE);
		search.poiSearchInCity(UserApp.getApp().getCityName(),
				activity.searchInput.getText().toString());
	}
}

/*
 * Loads and shows the points within a radius of the passed coordinates for the current city.
 * attach binds listeners and then, unless the device's located city differs from the selected one,
 * shows any cached result at once and asks the server for fresh data. A progress indicator appears
 * only when nothing is cached. Cache lookup, parsing and refresh all use the hash key of a request
 * built by buildRequest from the same city, lat and lon. PoiRefreshCallback writes new results
 * into poiList, which the adapter and the map listeners read.
 */
package com.evravik.autotraffic.bus.ic;

import android.content.Intent;
import android.view.View;

import com.baidu.location.BDLocation;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.cache.StorageSizer;
import com.evravik.core.image.PageDataLoader;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class BusIcPresenter {
	String serviceName;
	/**
	 * Shared mutable list: parsePoiList and PoiRefreshCallback replace its contents, while
	 * adapters and map listeners read it.
	 */
	protected List poiList;
	private final int searchRadius = 10000;
	public StorageSizer storageSizer;
	BusIcActivity activity;
	private Intent intent = null;
	private String cityId;
	String lat;
	String lon;
	private PoiListAdapter adapter;
	final ApiRequest baseRequest;

	public BusIcPresenter() {
		baseRequest = new ApiRequest(UserApp.getApp().getServerUrl(),
				"poiQueryService", UserApp.getApp().deviceName,
				UserApp.getApp().clientId, UserApp.getApp().secretKey);
		storageSizer = new StorageSizer();
		poiList = new ArrayList();
		serviceName = "poiQueryService";
	}

	/**
	 * Precondition: the cache holds an entry for this request, as attach checks. Entry 0's
	 * "json_data" is parsed as a JSON array, and an item missing any of the seven keys is skipped
	 * by the per-item catch.
	 */
	private void parsePoiList() {
		ApiRequest request = buildRequest(cityId, lat, lon);
		String hash = ApiClient.buildHashKey(request);
		List datas = storageSizer.query("poiQueryService", hash);
		Map cacheMap = (Map) datas.get(0);
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(cacheMap.get("json_data").toString());
		} catch (JSONException e2) {
			e2.printStackTrace();
		}

		poiList.clear();
		String tmp;
		String tmp1;
		String tmp2;
		String tmp3;
		String tmp4;
		String tmp5;
		String tmp6;

		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				tmp = jsonArray.getJSONObject(i).getString("city_id");
				tmp1 = jsonArray.getJSONObject(i).getString("poi_adress");
				tmp2 = jsonArray.getJSONObject(i).getString("poi_name");
				tmp3 = jsonArray.getJSONObject(i).getString("poi_phone");
				tmp4 = jsonArray.getJSONObject(i).getString("mark");
				tmp5 = jsonArray.getJSONObject(i).getString("lon");
				tmp6 = jsonArray.getJSONObject(i).getString("lat");

				HashMap<String, String> cacheMap2 = new HashMap();
				cacheMap2.put("city_id", tmp);
				cacheMap2.put("poi_adress", tmp1);
				cacheMap2.put("poi_name", tmp2);
				cacheMap2.put("poi_phone", tmp3);
				cacheMap2.put("mark", tmp4);
				cacheMap2.put("lon", tmp5);
				cacheMap2.put("lat", tmp6);

				poiList.add(cacheMap2);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		showPoiList(poiList);
	}

	public ApiRequest buildRequest(String city, String latitude,
			String longitude) {
		ApiRequest request = new ApiRequest(UserApp.getApp()
				.getServerUrl(), serviceName, UserApp.getApp().deviceName,
				UserApp.getApp().clientId, UserApp.getApp().secretKey);
		// 86400000 ms is 24 hours.
		request.setCacheTime(86400000L);
		request.setCacheEnabled(false);
		request.addParam("city_id", city);
		// A distance of 10000 matches the 10 km named in the out-of-city hint.
		request.addParam("distance", Integer.valueOf(10000));
		request.addParam("type_codes", "9001");
		request.addParam("lat", latitude);
		request.addParam("lon", longitude);
		return request;
	}

	public void setup() {
		// lat and lon come from the launching intent, so a missing extra leaves them null in the
		// request.
		intent = activity.getIntent();
		cityId = UserApp.getApp().getCityId();
		lat = intent.getStringExtra("lat");
		lon = intent.getStringExtra("lon");
		activity.backButton.setOnClickListener(new BackClickListener(activity));
		OpenMapClickListener map = new OpenMapClickListener(this);
		activity.headerLayout.setOnClickListener(map);
		activity.headerImage.setOnClickListener(map);
		activity.tipCloseImage.setOnClickListener(new TipCloseClickListener(
				this));
	}

	public void attach(BusIcActivity outer) {
		activity = outer;
		setup();
		BDLocation location = MyApp.getInstance().getLastLocation();
		// Nearby points are only queried when the device is in the selected city
		if (location != null) {
			String cityName = UserApp.getApp().getCityName();
			String city = location.getCity();
			// Example: a located city 杭州市 contains the selected name 杭州, so the query goes ahead.
			// A different city shows the still-empty list and the hint instead. A null location or
			// null city also lets the query go ahead.
			if ((city != null) && (city.indexOf(cityName) < 0)) {
				showPoiList(poiList);
				activity.cityHintText
						.setText("亲，请确定您是否在当前城市，才可查询当前位置10公里内的充值点哦~");
				return;
			}
		}
		List cached = storageSizer.query("poiQueryService",
				ApiClient.buildHashKey(buildRequest(cityId, lat, lon)));
		// With cached data the list is shown from cache first and then refreshed without a
		// progress indicator; otherwise the first load shows one.
		if (cached != null && cached.size() > 0) {
			parsePoiList();
			refreshPoiList(false);
		} else {
			refreshPoiList(true);
		}
	}

	public void showPoiList(List items) {
		// An empty list also reveals the tip area and loads its content through PageDataLoader. A
		// new adapter is built on every call.
		if (items.size() == 0) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.tipLayout.setVisibility(View.VISIBLE);
			new PageDataLoader().load(activity, activity.tipCloseImage,
					activity.tipContent);
		} else
			activity.emptyLayout.setVisibility(View.GONE);
		this.adapter = new PoiListAdapter(this, activity, items);
		activity.listView.setAdapter(this.adapter);
	}

	public void refreshPoiList(boolean showProgress) {
		ApiRequest request = (ApiRequest) buildRequest(cityId, lat, lon);
		// The hash of the cached data lets the server report unchanged data
		String hash = storageSizer.getHash("poiQueryService",
				ApiClient.buildHashKey(request));
		request.addParam("hash", hash);
		ApiClient.execute(request, new PoiRefreshCallback(this, activity,
				showProgress, hash));
	}
}

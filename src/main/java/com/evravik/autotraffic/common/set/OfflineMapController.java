/*
 * Drives the offline map city screen. It loads the city list from a local cache, or from the
 * server when the cache has none, merges each city with offline map data from MKOfflineMap, and
 * shows the list sorted by initial letter or filtered by a search. init must run first, since it
 * sets the activity, the offline map and the listeners the other methods use. Offline map changes
 * reach onOfflineUpdate as Handler messages, and the filtered flag decides which list is redrawn.
 */
package com.evravik.autotraffic.common.set;

import android.os.Handler;

import com.baidu.mapapi.map.MKOLSearchRecord;
import com.baidu.mapapi.map.MKOLUpdateElement;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.cache.StorageSizer;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;
import com.evravik.core.utils.IntentUtils;
import com.evravik.core.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线地图控制器
 * 
 */
public class OfflineMapController {
	/**
	 * Local cache store; init reads, and saveCities writes, the entry keyed by mti and mainCity.
	 */
	private StorageSizer cache = new StorageSizer();
	private List allCities = new ArrayList();

	protected final int type = 1;
	protected MapView mapView = null;
	protected MKOfflineMap offlineMap = null;
	protected MapController mapController = null;
	OfflineMapActivity activity;

	/**
	 * City maps of the sorted list. Filtered lists hold the same map objects, so a change to a map
	 * shows in both.
	 */
	protected List cities = new ArrayList();
	protected List filteredCities = null; // 过滤后的城市
	/**
	 * Maps each initial letter to its first position; every OfflineMapAdapter constructor rebuilds
	 * it for that adapter's list.
	 */
	public HashMap letterIndex;
	protected boolean filtered = false;

	protected OfflineMapAdapter searchAdapter = null, listAdapter = null;
	/**
	 * Serves as both the request code for the city list and the cache key.
	 */
	protected String mti = "itravel-queryApply";
	final int messageWhat = 1;
	Handler handler = new ControllerHandler(this);
	
	/**
	 * Clears the progress, downloaded size and status of the city at list index location but keeps
	 * its cityid and update flag, so getView then shows it as not started.
	 */
	private void resetCityStatus(int location) {
		Map map = (Map) cities.get(location);

		map.put("baidu_offline_map_ratio", String.valueOf(0));
		map.put("baidu_offline_map_size", String.valueOf(0));
		map.put("baidu_offline_map_status", String.valueOf(0));
		cities.set(location, map);
	}
	
	private void bindListeners() {
		activity.backButton.setOnClickListener(new ActivityFinishListener(this));
		activity.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	/**
	 * Copies the current download records onto the city maps with the same cityid. Each city map
	 * needs an integer baidu_offline_map_cityid string, because parseInt runs on it for every
	 * record. A null record list counts as empty, so nothing changes.
	 */
	private void refreshDownloadInfo() {
		ArrayList array = offlineMap.getAllUpdateInfo();
		if (array == null) {
			array = new ArrayList();
		}
		for (int k = 0; k < cities.size(); k++) {
			Map map = (Map) cities.get(k);
			for (Iterator iterator = array.iterator(); iterator.hasNext();) {
				MKOLUpdateElement item = (MKOLUpdateElement) iterator.next();
				if (Integer.parseInt((String) map.get("baidu_offline_map_cityid")) == item.cityID) {
					map.put("baidu_offline_map_cityid", String.valueOf(item.cityID));
					map.put("baidu_offline_map_ratio", String.valueOf(item.ratio));
					map.put("baidu_offline_map_serversize", String.valueOf(item.serversize));
					map.put("baidu_offline_map_size", String.valueOf(item.size));
					map.put("baidu_offline_map_status", String.valueOf(item.status));
					map.put("baidu_offline_map_update", String.valueOf(item.update));
					cities.set(k, map);
				}
			}
		}
	}

	/**
	 * 应用离线地图信息
	 */
	protected void applyOfflineInfo() {
		// 从全国离线城市列表中找出本省城市
		Map provinces = new HashMap();
		// Collects the distinct province names of the cities, using the map as a set.
		for (int j = 0; j < cities.size(); j++) {
			Map map = (Map) cities.get(j);
			provinces.put((String) map.get("p_name"), true);
		}
		ArrayList list = offlineMap.getOfflineCityList();
		ArrayList provinceCities = null;
		if (list != null) { // 有离线地图
			for (Iterator iterator = provinces.keySet().iterator(); iterator.hasNext();) {
				String province = (String) iterator.next();

				for (Iterator iterator1 = list.iterator(); iterator1.hasNext();) {
					MKOLSearchRecord item = (MKOLSearchRecord) iterator1.next();
					// A province is a record with cityType 1 whose childCities are its cities;
					// those children are matched to city maps by 区域名称.
					if (item.cityType == 1 && item.cityName.equals(province)) {
						provinceCities = item.childCities;
						break;
					}
				}

				if (provinceCities != null) {
					// 应用到当前城市记录中
					for (int j1 = 0; j1 < cities.size(); j1++) {
						Map map1 = (Map) cities.get(j1);

						for (Iterator iterator2 = provinceCities.iterator(); iterator2.hasNext();) {
							MKOLSearchRecord item1 = (MKOLSearchRecord) iterator2.next();
							// A matched city gets its offline cityid and package size, with
							// progress, status and update reset to idle values.
							// refreshDownloadInfo below then restores any real download state, so
							// it must run after this loop.
							if (((String) map1.get("区域名称")).equals(item1.cityName)) {
								map1.put("baidu_offline_map_cityid", String.valueOf(item1.cityID));
								map1.put("baidu_offline_map_ratio", String.valueOf(0));
								map1.put("baidu_offline_map_serversize", String.valueOf(item1.size));
								map1.put("baidu_offline_map_size", String.valueOf(0));
								map1.put("baidu_offline_map_status", String.valueOf(0));
								map1.put("baidu_offline_map_update", String.valueOf(false));
								cities.set(j1, map1);
							}
						}
					}
				}
			}

		}
		// 刷新下载信息
		refreshDownloadInfo();
	}

	/**
	 * State 1 refreshes every city from the offline map. Any other state resets the city at index
	 * cityid, which DeleteConfirmListener sends with state 2 and the row position. Either way the
	 * list on screen is redrawn, and that reapplies the offline info.
	 */
	public void onOfflineUpdate(int state, Integer cityid) {
		if (state == 1) {
			refreshDownloadInfo();
		} else {
			// 删除单个离线图
			int k1 = cityid.intValue();
			resetCityStatus(k1);
		}
		if (filtered) {
			showFilteredList(filteredCities);
		} else {
			showSortedList(cities);
		}
	}

	/**
	 * Requests the city list for mti with the app's server and credentials; CityListCallback
	 * handles the reply without a progress dialog.
	 */
	public void fetchCityList(int refresh, String fetchMore) {
		ApiClient.execute(new ApiRequest(
				UserApp.getApp().getServerUrl(), mti, UserApp
						.getApp().deviceName,
				UserApp.getApp().clientId, 
				UserApp.getApp().secretKey), new CityListCallback(this, activity, false));
	}

	public void init(OfflineMapActivity offlineMapActivity) {
		activity = offlineMapActivity;
		mapView = new MapView(activity);
		mapController = mapView.getController();
		offlineMap = new MKOfflineMap();
		offlineMap.init(mapController, activity);
		bindListeners();

		if (!IntentUtils.isNetworkAvailable(activity)) {
			activity.loadingView.hide();
		}
		List cache = this.cache.query(mti, "mainCity");
		// DB查询
		for (int i = 0; cache != null && cache.size() > 0 && i < cache.size(); i++) {
			Map map = (Map) cache.get(i);

			try {
				// A cache row without json_data ends init here, so the server request below is
				// skipped.
				if (map.get("json_data") == null)
					return;
				// getString throws JSONException for a missing key. The catch only logs it, so
				// cities parsed before the error stay in allCities and are still shown.
				JSONArray array = new JSONArray(DataUtils
						.toStringValue(map.get("json_data")));

				for (int j = 0; j < array.length(); ++j) {
					JSONObject jsonObject = array.getJSONObject(j);

					String cityid = jsonObject.getString("area_id");
					String cityname = jsonObject.getString("another_name");
					String Letter = jsonObject.getString("Letter");
					String code = jsonObject.getString("区号");
					String abbr = jsonObject.getString("简称");
					String y = jsonObject.getString("y");
					String x = jsonObject.getString("x");
					String show_level = jsonObject.getString("show_level");
					String baidu_code = jsonObject.getString("baidu_code");
					String pname = jsonObject.getString("p_name");
					String fullname = jsonObject.getString("区域名称");

					Map map2 = new HashMap();
					map2.put("area_id", cityid);
					map2.put("another_name", cityname);
					map2.put("区号", code);
					map2.put("简称", abbr);
					map2.put("Letter", Letter);
					map2.put("y", y);
					map2.put("x", x);
					map2.put("show_level", show_level);
					map2.put("baidu_code", baidu_code);
					map2.put("p_name", pname);
					map2.put("区域名称", fullname);
					allCities.add(map2);
				}
			} catch (JSONException jSONException) {
				jSONException.printStackTrace();
			}

			// Runs once per cache row. allCities grows across rows, so each pass shows every city
			// parsed so far.
			cities.clear();
			cities.addAll(allCities);
			applyOfflineInfo();
			showSortedList(cities);
		}
		if (cache == null || cache.size() == 0) {
			fetchCityList(1, "false");
		}
	}

	/**
	 * Keeps the cities whose another_name starts with the text, ignoring case; for example, "be"
	 * keeps names starting with "BE" once upper-cased. Clearing searchAdapter makes
	 * showFilteredList build a new adapter for the result. Empty text shows the whole list in
	 * filtered mode.
	 */
	protected void filterCities(String c) {
		searchAdapter = null;
		if (c != null && c.length() > 0) {
			String upperCase = c.toUpperCase();
			if (filteredCities == null) {
				filteredCities = new ArrayList();
			} else {
				filteredCities.clear();
			}
			Iterator iterator = cities.iterator();
			while (iterator.hasNext()) {
				Map map = (Map) iterator.next();
				if (map.get("another_name") != null) {
					String name = ((String) map.get("another_name"))
							.toUpperCase();
					if (name.startsWith(upperCase)) {
						filteredCities.add(map);
					}
				}
			}
			showFilteredList(filteredCities);
		} else {
			showFilteredList(cities);
		}
	}

	/**
	 * The adapter keeps the list it was built with; later calls only notify it. filterCities
	 * drops it, so each search shows its own list.
	 */
	public void showFilteredList(List cities) {
		filtered = true;
		// applyOfflineInfo updates the maps held in cities; filtered rows are the same map
		// objects, so they show the new values.
		applyOfflineInfo();
		if (searchAdapter == null) {
			searchAdapter = new OfflineMapAdapter(activity, cities);
			activity.cityListView.setAdapter(searchAdapter);
		}
		searchAdapter.notifyDataSetChanged();

		activity.loadingView.hide();
	}

	protected boolean isLetter(String abc) {
		if (abc != null && abc.length() == 1
				&& ((abc.charAt(0) >= 97 && abc.charAt(0) <= 122)
				|| (abc.charAt(0) >= 65 && abc.charAt(0) <= 90))) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the upper-cased first non-blank character if it is an ASCII letter, else "#".
	 * Example: " b" gives "B", while null or "1" gives "#".
	 */
	public String letterOf(String letter) {
		if (letter == null) {
			return "#";
		}

		if (letter.trim().length() == 0) {
			return "#";
		}

		char c = letter.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}
	}

	/**
	 * Returns the upper-cased first character of the name's pinyin; an empty pinyin result makes
	 * substring throw.
	 */
	public String firstLetter(String another_name) {
		String str = PinyinUtils.toPinyin(another_name);
		return str.substring(0, 1).toUpperCase();
	}

	/**
	 * Sorts the passed list in place, ascending by Letter, so the caller sees the new order. When
	 * the search list is on screen, a new list adapter takes its place.
	 */
	protected void showSortedList(List cities) {
		filtered = false;

		applyOfflineInfo();
		// 排序
		Collections.sort(cities, new LetterComparator(this, "Letter", false));
		// A new adapter also rebuilds letterIndex for the sorted order.
		if (listAdapter == null || activity.cityListView.getAdapter() != listAdapter) {
			listAdapter = new OfflineMapAdapter(activity, cities);
			activity.cityListView.setAdapter(listAdapter);
		}
		listAdapter.notifyDataSetChanged();

		activity.loadingView.hide();
	}
	/**
	 * Sorts and shows the list first, so the cached JSON keeps letter order, then saves it under
	 * mti and mainCity, the keys init reads back.
	 */
	public void saveCities(List cities) {
		showSortedList(cities);
		Map map = new HashMap();
		map.put("mti", mti);
		map.put("id", "mainCity");
		map.put("cache_start_time", new Date().getTime());
		map.put("cache_time", 86400000L);
		map.put("json_data", com.evravik.core.utils.JsonUtils.toJson((Object) cities));
		map.put("data_len", com.evravik.core.net.TextDecoder.dataLength);
		cache.save(map);
	}
}

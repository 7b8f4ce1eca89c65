/*
 * Drives the city picker. init reads from intent extras which kind of city is being chosen, maps
 * it to a request type, and fills the list either from a cached JSON copy or from a network
 * request handled by CityListCallback. Loaded maps land in cityItems, are sorted by their "Letter"
 * key and bound through a new CityAdapter, which writes letterIndex and letters back here for the
 * letter bar and the search box. Search text filters by name prefix, a floating overlay briefly
 * shows the chosen index letter, and resume and onPause attach and detach that overlay. Downloaded
 * lists are saved to the cache with a one-day lifetime under the chosen type's id.
 */
package com.evravik.autotraffic.common.switchcity;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.cache.StorageSizer;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.TextDecoder;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;
import com.evravik.core.utils.IntentUtils;
import com.evravik.core.utils.JsonUtils;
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

public class CityListController {
	
	 protected String startCity;
	 protected String endCity;
	 protected String trainCity;
	 /**
	  * Each of these holds a raw intent extra and is compared against its own name ("startCity",
	  * "endCity", "mainCity") to pick the city type; a non-empty mainCity also switches the name
	  * key from "areaname" to "another_name" throughout.
	  */
	 protected String mainCity;
	 /** 城市类型 */
	 protected String cityType;
	 protected final int defaultMode = 1;
	 /** 索引 */
	 public HashMap letterIndex;

	/**
	 * Parallel to list positions, holding a letter only where a group starts and null elsewhere.
	 */
	public String[] letters;

	private StorageSizer cache = new StorageSizer();
	/** 当前城市的TextView */
	public TextView currentCityText;

	/** 显示索引字母的悬浮标 */
	public TextView letterOverlay;

	public String pendingCity = null;

	WindowManager windowManager;

	/**
	 * Collects the maps rebuilt from the cached JSON in init before they become cityItems.
	 */
	private List parsedCities = new ArrayList();

	SwitchCityActivity activity;

	// 隐藏字母悬浮标的线程
	HideOverlayRunnable hideOverlayTask;

	Handler handler;

	/**
	 * Tracks whether the overlay is attached to the window, so resume adds it back only after
	 * onPause has removed it.
	 */
	protected boolean overlayShown = true;

	/**
	 * Set in init to true when the located city differs from the saved city; the extra row then
	 * shows the located city, and GPS is switched on for this screen.
	 */
	public boolean locating = true;
	
	/**
	 * Set from the "bShowExtraCity" extra and adds the header row at adapter position 0.
	 */
	public boolean showExtraCity = false;

	protected List cityItems = new ArrayList();
	 protected String requestType;

	/**
	 * The activity's views must already be found, so initViews has to run before init calls this.
	 */
	private void bindListeners() {

		activity.letterListView.setOnLetterChangedListener(new LetterSelectListener(this));
		
		activity.titleLayout.setOnClickListener(new CloseClickListener(this));

		activity.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	void showCities(List values) {

		// Sorts the caller's list in place by the plain String order of "Letter", so the adapter's
		// group scan sees each letter in one run.
		Collections.sort(values, new LetterComparator("Letter", false));
		CityAdapter adapter = new CityAdapter(activity, values);
		activity.listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		activity.pullDownView.finishLoading();
	}

	/**
	 * Uses the last known location, if there is one, to update the located city; with no fix yet
	 * nothing changes.
	 */
	private void locateCurrentCity() {
		//尝试定位
		if (MyApp.getInstance().getLastLocation() != null) {
			setCityByName(MyApp.getInstance().getLastLocation().getCity());
		}

	}

	/**
	 * 创建显示字母索引的悬浮标
	 */
	private void createLetterOverlay() {

		// The overlay starts invisible; LetterSelectListener shows it and HideOverlayRunnable
		// hides it again.
		letterOverlay = (TextView) LayoutInflater.from(activity).inflate(R.layout.letter_overlay, null);
		letterOverlay.setVisibility(View.INVISIBLE);

		// The window is neither focusable nor touchable, so the floating letter never takes input
		// away from the list beneath it.
		android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);

		windowManager = (WindowManager) activity.getSystemService(SwitchCityActivity.WINDOW_SERVICE);

		windowManager.addView(letterOverlay, params);
	}

	/**
	 * 根据名称定位城市
	 * @param name
	 */
	private void setCityByName(String name) {
		
		if (cityItems == null || name == null) {
			return;
		}

		// When mainCity is set, a name matches a city with or without the "市" suffix, so "Name市"
		// matches another_name "Name"; the city's own name is then stored and shown. If nothing
		// matches, the trimmed raw name is stored and shown instead.
		name = name.trim();
		Iterator it = cityItems.iterator();
		while (it.hasNext()){
			Map temp = (Map)it.next();
			if (mainCity != null && !mainCity.equals("")) {
			if (name.equals(temp.get("another_name"))  || name.equals((String) temp.get("another_name") + "市")) {

				UserApp.getApp().setLocationCity((String) temp.get("another_name"));
				if (currentCityText != null) {
					currentCityText.setText(UserApp.getApp().getLocationCity());
				}
				
				return ;
			}
			}
		}
		
		// 定位失败
		UserApp.getApp().setLocationCity(name);

		if (currentCityText != null) {
			currentCityText.setText(name);
		}

	}

	/**
	 * True only for a single ASCII letter such as "a" or "Z"; "ab", a digit and null all give
	 * false.
	 */
	final boolean isLetter(String s) {
		return s != null && (s.length() == 1)
				&& ((s.charAt(0) >= 'a' && s.charAt(0) <= 'z') || (s.charAt(0) >= 'A' && s.charAt(0) <= 'Z'));
	}

	protected void resume() {
		// 关闭城市列表的焦点，防止页面刚显示时页面选中当前位置城市
		activity.listView.setFocusable(false);
		// 启用悬浮标
		if (!overlayShown && letterOverlay != null) {
			// Reuses the layout params attached when the overlay was first added in
			// createLetterOverlay.
			windowManager.addView(letterOverlay, letterOverlay.getLayoutParams());
		}
		overlayShown = true;
	}

	/**
	 * Refreshes the location first when locating, then sends the request for the current cityType;
	 * the callback replaces cityItems and rebinds the list.
	 */
	public void loadCityList(int page, String locate) {

		if (locating) {
			locateCurrentCity();
		}
		
		// setRequestType dereferences cityType, so init must already have set it from one of the
		// three extras.
		setRequestType(cityType);

		ApiClient.execute(new ApiRequest(UserApp.getApp().getServerUrl(), requestType, UserApp
				.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey),
				new CityListCallback(this, activity, false));

	}

	/**
	 * Must run after the activity's views exist. It reads the extras, decides whether to locate,
	 * picks the city type and title, loads cached or remote data, and finally builds the overlay.
	 */
	public void init(SwitchCityActivity activity) {

		// 保存Activity
		this.activity = activity;

		startCity = this.activity.getIntent().getStringExtra("startCity");
		endCity = this.activity.getIntent().getStringExtra("endCity");
		trainCity = this.activity.getIntent().getStringExtra("trainCity");
		mainCity = this.activity.getIntent().getStringExtra("mainCity");
		
		if (this.activity.getIntent().getStringExtra("bShowExtraCity") != null){
			// Boolean.valueOf returns true only for "true" in any letter case; any other text
			// gives false.
			showExtraCity = Boolean.valueOf(this.activity.getIntent().getStringExtra("bShowExtraCity"));
		}
		
		// 绑定监听事件
		bindListeners();

		// 显示加载
		if (!IntentUtils.isNetworkAvailable(activity)) {
			activity.pullDownView.finishLoading();
		}

		// 是否定位城市变化
		if (UserApp.getApp().getLocationCity().equals(UserApp.getApp().getCityName())) {
			locating = false;
		} else {
			locating = true;
			MyApp.getInstance().setGpsEnabled(true);
		}

		// The checks run in the order start, end, main; the first extra that equals its own name
		// decides the type and the title.
		if (startCity != null && startCity.equals("startCity")) {
			cityType = "1";
			activity.titleText.setText("选择出发城市");
		} else if (endCity != null && endCity.equals("endCity")) {
			cityType = "2";
			activity.titleText.setText("选择到达城市");
		} else if (mainCity != null && mainCity.equals("mainCity")) {
			cityType = "3";
			activity.titleText.setText("选择城市");
		}
		
		setRequestType(cityType);
		
		// Cache rows are looked up by request type and by the same id that onCitiesLoaded uses
		// when it saves them.
		List cacheList = null;
		if  (startCity != null && startCity.equals("startCity")) {
			cacheList = cache.query(requestType, "startCity");
		} else if  (endCity != null && endCity.equals("endCity")) {
			cacheList = cache.query(requestType, "endCity");
		}else if  (mainCity != null && mainCity.equals("mainCity")) {
			cacheList = cache.query(requestType, "mainCity");
		}
		
		if (cacheList != null && cacheList.size() > 0) {
			
			
			for (int i= 0; i < cacheList.size(); i ++) {
				Map map= (Map) cacheList.get(i);
				try {
					if (map.get("json_data") == null){ 
						return;
					}
					// Rebuilds the cached JSON into maps with the keys the list uses: the
					// "another_name" shape or the "areaname" shape. getString throws JSONException
					// when a key is missing, which ends parsing for that cache row.
					if (mainCity != null
							&& !mainCity.equals("")) {
						JSONArray jsonArray = new JSONArray(
								DataUtils.toStringValue(map
										.get("json_data")));
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jsonObject = jsonArray
									.getJSONObject(j);
							String area_id = jsonObject
									.getString("area_id");
							String another_name = jsonObject
									.getString("another_name");
							String letter = jsonObject
									.getString("Letter");
							String 区号 = jsonObject.getString("区号");
							String 简称 = jsonObject.getString("简称");
							String y = jsonObject.getString("y");
							String x = jsonObject.getString("x");
							String show_level = jsonObject.getString("show_level");
							String baidu_code = jsonObject.getString("baidu_code");
							String 区域名称 = jsonObject.getString("区域名称");
							String p_name = jsonObject.getString("p_name");

							Map temp = new HashMap();
							temp.put("area_id", area_id);
							temp.put("another_name", another_name);
							temp.put("区号", 区号);
							temp.put("简称", 简称);
							temp.put("Letter", letter);
							temp.put("y", y);
							temp.put("x", x);
							temp.put("show_level", show_level);
							temp.put("baidu_code", baidu_code);
							temp.put("区域名称", 区域名称);
							temp.put("p_name", p_name);
							
							parsedCities.add(temp);
							
						}
					} else{
						JSONArray jsonArray = new JSONArray(
								DataUtils.toStringValue(map
										.get("json_data")));
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jsonObject = jsonArray
									.getJSONObject(j);

							String id = jsonObject.getString("id");
							String areaname = jsonObject
									.getString("areaname");
							String letter = jsonObject
									.getString("Letter");
							String areacode = jsonObject
									.getString("areacode");

							Map temp = new HashMap();
							temp.put("id", id);
							temp.put("areaname", areaname);
							temp.put("areacode", areacode);
							temp.put("Letter", letter);
							parsedCities.add(temp);
							
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			// 对列表进行排序
				if (cityItems != parsedCities) {
					cityItems.clear();
				}
			// From here on cityItems points at parsedCities, so later searches and clicks read the
			// maps rebuilt from the cache.
			cityItems = parsedCities;
			showCities(cityItems);
			// 定位当前城市
				if (locating) {
					locateCurrentCity();
				}
			}
		} else {
			// With no cached rows, the list is fetched from the server.
			loadCityList(1, "false");
		}

		// Created on the UI thread that runs onCreate, so the hide task posted by
		// LetterSelectListener also runs there.
		handler = new Handler();
		hideOverlayTask = new HideOverlayRunnable(this);
		createLetterOverlay();
	}

	/**
	 * 城市名过滤
	 * @param keyword
	 */
	public void filterCities(String keyword) {
		// An empty keyword restores the full list. Otherwise the method keeps the cities whose
		// display name starts with the keyword, comparing both in upper case, so "sh" keeps
		// "Shanghai" but not "Xishan".
		if (keyword == null || keyword.length() <= 0) {
			showFilteredCities(cityItems);
			return;
		}
		keyword = keyword.toUpperCase();
		List result = new ArrayList();
		
		for (Map city : (List<Map>) cityItems) {
			if (mainCity != null && !mainCity.equals("")) {
			if (city.get("another_name") != null && ((String) city.get("another_name")).toUpperCase().startsWith(keyword)) {
				result.add(city);
			}
			} else {
				if (city.get("areaname") != null && ((String) city.get("areaname")).toUpperCase().startsWith(keyword)) {
					result.add(city);
				}
			}
		}
		
		showFilteredCities(result);
	}

	/**
	 * 选择城市
	 * @param name
	 * @param code
	 */
	public void selectCity(String name, String code) {
		// The "市" test lets a suffixed name through, but the inner check then requires the exact
		// another_name, so only an exact match is saved.
		if (name != null) {
			String trimmedName = name.trim();
			for (Map city : (List<Map>) cityItems) {
				if (trimmedName.equals(city.get("another_name")) || trimmedName.equals((String) city.get("another_name") + "市")) {
					if (name != null && name.equals(city.get("another_name"))) {
						// 保存所选城市的信息
						UserApp.getApp().saveCityInfo(city);
						return;
					}
				}
			}
		}
	}

	// callbacks
	public void onCitiesLoaded(List citiesArray) {

		// After binding, the located city is refreshed and the list is cached under the id that
		// matches the chosen type.
		showCities(citiesArray);
		
		// 定位当前城市
		if (locating) {
			locateCurrentCity();
		}
		

		if (startCity != null && startCity.equals("startCity")) {
			Map values = new HashMap();
			values.put("mti", requestType);
			values.put("id", "startCity");
			values.put("cache_start_time", new Date().getTime());
			// One day in milliseconds: 1000*60*60 = 3,600,000, times 24L = 86,400,000, with the L
			// suffix making the result a long.
			values.put("cache_time", 1000*60*60*24L);
			values.put("json_data", JsonUtils.toJson((Object) citiesArray));
			values.put("data_len", TextDecoder.dataLength);
			cache.save(values);
		} else if (endCity != null && endCity.equals("endCity")) {
			Map values = new HashMap();
			values.put("mti", requestType);
			values.put("id", "endCity");
			values.put("cache_start_time", new Date().getTime());
			values.put("cache_time", 1000*60*60*24L);
			values.put("json_data", JsonUtils.toJson((Object) citiesArray));
			values.put("data_len", TextDecoder.dataLength);
			cache.save(values);
		}else if (mainCity != null && mainCity.equals("mainCity")) {
			Map values = new HashMap();
			values.put("mti", requestType);
			values.put("id", "mainCity");
			values.put("cache_start_time", new Date().getTime());
			values.put("cache_time", 1000*60*60*24L);
			values.put("json_data", JsonUtils.toJson((Object) citiesArray));
			values.put("data_len", TextDecoder.dataLength);
			cache.save(values);
		}
	}

	/**
	 * Detaches the overlay from the window and turns GPS off only when locating, matching init,
	 * which turned it on under the same condition.
	 */
	protected void onPause() {

		if (letterOverlay != null) {
			windowManager.removeView(letterOverlay);
		}

		// 关闭悬浮标
		overlayShown = false;

		if (locating) {
			MyApp.getInstance().setGpsEnabled(false);
		}
	}

	/**
	 * 设置请求type
	 * @param type
	 */
	public void setRequestType(String type){
		
		// An unknown type leaves requestType unchanged.
		if (type.equals("1")) {//出发指定
			requestType = "queryStartCity";
		} else if (type.equals("2")) {//到达指定
			requestType = "queryArriveCity";
		} else if (type.equals("3")) {//营运城市
			requestType = "itravel-queryApply";
		}else if (type.equals("4")) {//二级城市
			requestType = "queryAreaList";
		}
	}
	
	/**
	 * Unlike showCities, this keeps the given order and does not stop the pull-down indicator.
	 */
	public void showFilteredCities(List values) {
		CityAdapter adapter = new CityAdapter(activity, values);
		activity.listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	
	/**
	 * Returns the upper-cased first non-blank character when it is an ASCII letter, and "#"
	 * otherwise; " bay" gives "B", while "3rd", "" and null give "#".
	 */
	public String toIndexLetter(String str) {

		String letter = "#";
		if (str == null) {
			return letter;
		}
	
		if (str.trim().length() == 0) {
			return letter;
		}
	
		char c = str.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			letter = (c + "").toUpperCase();
		}
	
		return letter;
	}
	
	
	/**
	 * 得到汉字的首字母:大写
	 * 
	 * @param str 要转汉语拼音的字符
	 */
	public String getInitial(String str) {
		// PinyinUtils must return at least one character, because substring(0, 1) throws on an
		// empty string.
		return PinyinUtils.toPinyin(str).substring(0, 1).toUpperCase();
	}

	
}

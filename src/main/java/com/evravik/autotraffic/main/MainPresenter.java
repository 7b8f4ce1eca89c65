/*
 * Presenter behind MainActivity that handles the back-key exit flow, location-based city switching
 * and loading of the city list. Releasing the back key after a press either goes back in a web
 * view or starts a chain of dialogs: a rating prompt chosen by the showDecision preference, then
 * an exit confirmation whose buttons depend on how many bus bells are enabled. Location updates
 * are matched against cityAreas, which loadCities fills from cached JSON, and a match that differs
 * from the saved city offers a switch. attach must run before the other methods because they use
 * activity.
 */
package com.evravik.autotraffic.main;

import com.evravik.autotraffic.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.MKSearch;
import com.evravik.autotraffic.bus.busbell.BellListCache;
import com.evravik.autotraffic.bus.busbell.BusBellService;
import com.evravik.autotraffic.common.version.UpdateChecker;
import com.evravik.autotraffic.common.webview.ShowWebView;
import com.evravik.core.cache.StorageSizer;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter {
	MKSearch mapSearch;
	public MainActivity activity;
	public List cityList = new ArrayList();
	public Map cityInfo = new HashMap();
	private StorageSizer dataService = new StorageSizer();
	/**
	 * Filled by loadCities with one map per city; onLocationReceived searches it in list order.
	 */
	List cityAreas = new ArrayList();
	public String currentCity = null;
	/**
	 * Area id of the last location match; CitySwitchListener copies it into the user's city id.
	 */
	String currentAreaId = null;
	/**
	 * Set on back key down and cleared on key up, so a release with no matching press is
	 * swallowed.
	 */
	protected boolean backPressed = false;

	/**
	 * Consumes back key down and up events and returns true for them; other keys return false so
	 * the caller can handle them.
	 */
	public boolean handleKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				backPressed = true;
				return true;
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				if (!backPressed) {
					return true;
				}
				backPressed = false;
				if (activity.getCurrentActivity() instanceof ShowWebView) {
					ShowWebView sw = (ShowWebView) activity
							.getCurrentActivity();
					if (sw.getMWebView().canGoBack()) {
						sw.getMWebView().goBack();
					} else {
						showRateDialog();
					}
				} else {
					showRateDialog();
				}
				return true;
			}
		}
		return false;
	}

	public void showRateDialog() {
		final String versionName = activity.getResources().getString(R.string.versionName);
		// Three cases, each storing the current versionName: no stored value shows a prompt
		// leading to confirmExit or the app store; the same version as now goes straight to
		// confirmExit; a different version shows the prompt again.
		if (MyApp.getInstance().getPref("showDecision", "") == null) {
			MyApp.getInstance().putPref("showDecision", versionName);
			UserApp.createDialogBuilder(activity)
			.setCancelable(false)
			.setMessage("如果你感觉我们的产品还不错，请评个分吧，谢谢你的支持！")
			.setPositiveButton("", new ExitPromptListener(this))
			.setNegativeButton("", new RateAppListener(this))
			.show();
		} else if (MyApp.getInstance().getPref("showDecision", "").equals(
				versionName)) {
			MyApp.getInstance().putPref("showDecision", versionName);
			confirmExit();
		} else {
			MyApp.getInstance().putPref("showDecision", versionName);
			UserApp.createDialogBuilder(activity)
			.setCancelable(false)
			.setMessage("如果你感觉我们的产品还不错，请评个分吧，谢谢你的支持！")
			.setPositiveButton("", new RepeatExitPromptListener(this))
			.setNegativeButton("", new MarketRateListener(this))
			.show();
		}
	}
	
	protected void confirmExit() {
		// The count of enabled bells chooses the dialog: 0 gives a plain confirmation that stops
		// the service and shuts down, while 2, for example, gives a three-button dialog to exit
		// with or without stopping the bells.
		int activeBellCount = BellListCache.countEnabled();
		if (activeBellCount == 0) {
			UserApp.createDialogBuilder(activity)
			.setTitle("").setMessage("确定要退出吗？")
			.setPositiveButton("", new ExitAndStopBellListener(this))
			.setNegativeButton("", null)
			.show();
		} else {
			UserApp.createDialogBuilder(activity)
			.setTitle("")
			.setMessage("" + Integer.toString(activeBellCount) + "个公交闹铃，是否关闭闹铃后退出？")
			.setPositiveButton("", new ExitAfterBellListener(this))
			.setNeutralButton("", new ExitWithoutStopListener(this))
			.setNegativeButton("", null)
			.show();
		}
	}

	public void onLocationReceived(BDLocation location) {
		String mainCityName = UserApp.getApp().getCityName();
		// Cities match by substring: the first entry whose another_name appears in the location's
		// city wins. For example, a location city of "Springfield City" matches an entry named
		// "Springfield".
		currentCity = location.getCity();
		if (currentCity != null) {
			Map match = null;
			for (Iterator i = cityAreas.iterator(); i.hasNext();) {
				match = (Map) i.next();
				if (currentCity.indexOf((String) match.get("another_name")) > -1) {
					currentAreaId = (String) match.get("area_id");
					break;
				}
				// Reset so that a loop finding no match leaves match null.
				match = null;
			}
			if (match != null) {
				// A switch is offered only when the location's city does not contain the saved
				// city name.
				if (currentCity.indexOf(mainCityName) < 0) {
					UserApp.createDialogBuilder(activity)
					.setTitle("")
					.setMessage("检测到你当前位置所在城市是“" + currentCity + "”，是否要使“" + currentCity + "”成为当前城市？")
					.setPositiveButton("", new CitySwitchListener(this, match))
					.setNegativeButton("", new NoOpDialogListener(this))
					.show();
				}
			}
		}
	}

	/**
	 * Binds the activity, starts an update check that reports to the activity's uiHandler, and
	 * creates a new map search object; switchCity calls it again to redo these after a city
	 * change.
	 */
	public void attach(MainActivity paramMainActivity) {
		activity = paramMainActivity;
		UpdateChecker.checkUpdate(activity, activity.uiHandler);
		mapSearch = new MKSearch();
	}

	protected void switchCity(Map match) {
		saveCity(match);
		// Runs even when saveCity returned false for an empty map.
		this.attach(activity);
	}

	/**
	 * true stops BusBellService, finishes the activity, turns logging on and shuts down the app;
	 * false only hands the activity to MyApp.obtainApp and leaves the service running.
	 */
	protected void exit(boolean stopBell) {
		if (stopBell) {
			Intent serviceIntent = new Intent(activity, BusBellService.class);
			activity.stopService(serviceIntent);
			activity.finish();
			MyApp.loggingEnabled = true;
			UserApp.getApp().shutdown();
		} else {
			MyApp.obtainApp(activity);
		}
	}

	/**
	 * Returns false without saving when the map is empty, true after saving otherwise.
	 */
	@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles" })
	public boolean saveCity(Map map) {
		boolean result;
		if (!map.isEmpty()) {
			UserApp.getApp().saveCityInfo(map);
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Reads cached rows for category itravel-queryApply and name mainCity. Each row's json_data
	 * holds a JSON array of city objects, each copied into a map and appended to cityAreas.
	 */
	protected void loadCities() {
		String catetoryName = "itravel-queryApply";
		String jsonName = "mainCity";
		List cities = dataService.query(catetoryName, jsonName);
		if (cities != null) {
			if (cities.size() > 0) {
				String json;
				for (int i = 0; i < cities.size(); i++) {
					Map currCity = (Map) cities.get(i);
					json = null;
					if (currCity.get("json_data") == null)
						break;
					json = DataUtils.toStringValue(currCity.get("json_data"));
					// getString throws when a key is missing, and the catch then skips the rest of
					// that row's array; cities parsed before the failing one stay in cityAreas.
					try {
						JSONArray jsonData = new JSONArray(json);
						for (int j = 0; j < jsonData.length(); j++) {
							JSONObject cityData = jsonData.getJSONObject(j);
							String areaId = cityData.getString("area_id");
							String anotherName = cityData
									.getString("another_name");
							String letter = cityData.getString("Letter");
							String pId = cityData.getString("区号");
							String shortName = cityData.getString("简称");
							String xiaQuHua = cityData.getString("y");
							String siteUrl = cityData.getString("x");
							String showLevel = cityData
									.getString("show_level");
							String baiduCode = cityData
									.getString("baidu_code");
							String hotLevel = cityData.getString("区域名称");
							String pName = cityData.getString("p_name");
							Map cityMapData = new HashMap();
							cityMapData.put("area_id", areaId);
							cityMapData.put("another_name", anotherName);
							cityMapData.put("区号", pId);
							cityMapData.put("简称", shortName);
							cityMapData.put("y", xiaQuHua);
							cityMapData.put("x", siteUrl);
							cityMapData.put("show_level", showLevel);
							cityMapData.put("Letter", letter);
							cityMapData.put("baidu_code", baiduCode);
							cityMapData.put("区域名称", hotLevel);
							cityMapData.put("p_name", pName);
							cityAreas.add(cityMapData);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}

/*
 * Drives the bus transfer query screen. init binds listeners and starts two 2-second timers, and
 * ControllerHandler stops them. A search reads the start and end fields and resolves the
 * my-location label through the last known location. A field whose tag is a "lat,lng" string in
 * microdegrees becomes one ready candidate; otherwise a Baidu POI search in the city fills the
 * list. The start is settled first (checkResults, onPoiResult), then the end (showEndChoice), and
 * startResultActivity records both points and opens the result screen, with the candidate lists,
 * poiResult and the name fields carrying state between steps.
 */
package com.evravik.autotraffic.bus.buschange;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.MKSearch;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.helpers.FavoriteDialogHelper;
import com.evravik.autotraffic.common.map.SelectMapPointActivity;
import com.evravik.autotraffic.common.map.SelectNearbyStationActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.common.dialog.ProgressDialogHelper;
import com.evravik.core.exception.CtRuntimeException;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BusChangeQueryController {

	/**
	 * init replaces this history with a fresh instance, and startResultActivity adds both ends of
	 * every query to it.
	 */
	public BusChangeHistory mapView = new BusChangeHistory();
	public BusChangeQueryActivity activity = null;

	/**
	 * Both timers repeat every 2000 ms until ControllerHandler calls the stop methods; a cancelled
	 * Timer cannot be scheduled again.
	 */
	private Timer locationTimer = null;
	private TimerTask locationTask;
	private Timer pollTimer = null;
	private TimerTask pollTask;

	/**
	 * City code last shown by updateCity, so the display only refreshes when the code changes.
	 */
	String cityName = "";
	/**
	 * Candidates are Maps with Name, Addr and Integer Lat and Lng in microdegrees; each list is
	 * null until searchPois or a POI search fills it.
	 */
	public List startPois = null;
	public List endPois = null;
	String city = "";
	String startName = "";
	String endName = "";

	/**
	 * Set before each POI search to mark whether the start or the end lookup is pending;
	 * showEndChoice clears both.
	 */
	boolean searchingStart = false;
	boolean searchingEnd = false;
	/**
	 * Created in queryRoutes only when a field lacks a String tag, and it must exist before
	 * searchPois or onPoiResult starts a lookup.
	 */
	MKSearch search = null;

	Handler handler = new ControllerHandler(this);

	/**
	 * requestFocus has no effect on a view that is not focusable in touch mode, so both flags are
	 * set first.
	 */
	void focusField(TextView tv) {
		tv.setFocusable(true);
		tv.setFocusableInTouchMode(true);
		tv.requestFocus();
	}

	/**
	 * Reads the activity's views, so init assigns activity before calling it; every listener
	 * receives this controller.
	 */
	private void bindListeners() {
		activity.findViewById(R.id.title_l).setLongClickable(true);

		ClickDelegateListener searchClick = new ClickDelegateListener(this);
		activity.searchButton.setOnClickListener(searchClick);

		SwapLocationsClickListener swapClick = new SwapLocationsClickListener(
				this);
		activity.swapButton.setOnClickListener(swapClick);

		StartSearchClickListener startSearchClick = new StartSearchClickListener(
				this);
		activity.mainRow.setOnClickListener(startSearchClick);

		EndSearchClickListener endSearchClick = new EndSearchClickListener(this);
		activity.endRow.setOnClickListener(endSearchClick);

		ClearRouteClickListener startPickClick = new ClearRouteClickListener(
				this);
		activity.startPickButton.setOnClickListener(startPickClick);

		EndPickClickListener endPickClick = new EndPickClickListener(
				this);
		activity.endPickButton.setOnClickListener(endPickClick);

		activity.endText
				.setOnEditorActionListener(new EditorActionListener(this));

		activity.clearStartButton.setOnClickListener(new ClearStartListener(this));

		activity.clearEndButton.setOnClickListener(new ClearEndListener(this));

		activity.findViewById(R.id.function_panel).setVisibility(View.GONE);

		activity.panel.setOnClickListener(new FinishListener(this));
		
		activity.resultPanel.setOnClickListener(new SwitchCityListener(this));
		
		activity.confirmButton.setOnClickListener(new BusDestinationClickListener(this));

		activity.cancelButton.setOnClickListener(new CityCheckClickListener(this));
	}

	public void updateCity() {
		if (!cityName.equals(UserApp.getApp().getCityCode())) {
			cityName = UserApp.getApp().getCityCode();
			activity.showCity(UserApp.getApp().getCityName());
		}
	}

	/**
	 * startOrEnd 1 means the start and any other value the end, the same convention as the other
	 * point methods.
	 */
	public void showPointMenu(int startOrEnd) {
		AddressSelectedListener listener = new AddressSelectedListener(this,
				startOrEnd);

		String[] items = new String[] { "使用我的位置", "选择附近站点", "从地图上选取",
				"no_fav" };

		FavoriteDialogHelper.showChoiceDialog(activity, startOrEnd == 1 ? "出发地"
				: "目的地", "BUSCHANGE", UserApp.getApp()
				.getCityCode(), listener, items);
	}

	/**
	 * With no last location, this only toasts and no query runs; otherwise it writes the label and
	 * a "lat,lng" tag to the chosen field and stores that side's address.
	 */
	public void useCurrentLocation(int startOrEnd, boolean isOpenResultActivity) {
		BDLocation location = MyApp.getInstance().getLastLocation();
		if (location == null) {
			MyApp.showToast(activity, "定位不到");
		} else {
			TextView tv = null;

			if (startOrEnd == 1) {
				tv = activity.startText;
				BusChangeSettings.currentAddress = MyApp.getInstance()
						.getAddress();
			} else {
				tv = activity.endText;
				BusChangeSettings.savedAddress = MyApp.getInstance()
						.getAddress();
			}
			// Degrees times 1e6, truncated to int: 31.25 becomes 31250000.
			int lat = (int) (location.getLatitude() * 1e6);
			int lng = (int) (location.getLongitude() * 1e6);

			tv.setText("我的位置");
			String s = Integer.toString(lat) + ',' + Integer.toString(lng);
			tv.setTag(s);
			// If the end also shows the my-location label, it receives the same tag and address so
			// both sides match.
			if (startOrEnd == 1
					&& activity.endText.getText().toString().equals("我的位置")) {
				activity.endText.setText("我的位置");
				activity.endText.setTag(s);
				BusChangeSettings.savedAddress = MyApp.getInstance()
						.getAddress();
			}

			if (isOpenResultActivity) {

				queryRoutes(UserApp.getApp()
						.getCityName(), activity.startText
						.getText().toString(), activity.endText.getText()
						.toString());
			}
		}
	}

	protected void showLocationDialog(Activity act) {
		View home_choice_view = act.getLayoutInflater().inflate(
				R.layout.home_choice_dialog, null);
		Dialog home_dialog = new Dialog(act, R.style.DCDialogStyleTwo);
		home_dialog.setContentView(home_choice_view);

		home_choice_view.findViewById(R.id.on_foot_home_start).setOnClickListener(new GoHomeDialogClickListener(this,
						home_dialog));
		home_choice_view.findViewById(R.id.on_foot_home_close).setOnClickListener(new DismissDialogClickListener(this,
						home_dialog));

		home_dialog.show();
	}

	/**
	 * fx and fy are the start's latitude and longitude, and endpoint_x and endpoint_y the end's,
	 * all in microdegrees.
	 */
	public void startResultActivity(Context context, String city,
			String start, String end, int fx, int fy, int endpoint_x,
			int endpoint_y) {

		// Both points of each query go into the transfer history.
		mapView.add(city, start, fx, fy);
		mapView.add(city, end, endpoint_x, endpoint_y);
		Bundle bundle = new Bundle();
		bundle.putString("QueryStart", start);
		bundle.putString("QueryEnd", end);
		bundle.putInt("QueryStartLat", fx);
		bundle.putInt("QueryStartLng", fy);
		bundle.putInt("QueryEndLat", endpoint_x);
		bundle.putInt("QueryEndLng", endpoint_y);
		bundle.putString("QueryCityName", city);
		UserApp.openActivity(context, BusChangeResultActivity.class, false,
				bundle);
	}

	/**
	 * An empty start is reported before an empty end, and a start showing the my-location label
	 * takes precedence over an end showing it.
	 */
	public void onSearch(View view) {

		KeyboardUtils.hideKeyboard(view);

		String start = activity.startText.getText().toString();
		String end = activity.endText.getText().toString();
		if (start == null || "".equals(start.trim())) {
			UserApp.showToast(activity, "请输入出发地！");
			return;
		} else {
			if (start == null || "".equals(end.trim())) {
				UserApp.showToast(activity, "请输入目的地！");
				return;
			}

			if (start.equals("我的位置")) {
				useCurrentLocation(1, true);
			} else if (end.equals("我的位置")) {
				useCurrentLocation(2, true);
			} else {
				queryRoutes(UserApp.getApp().getCityName(), start, end);
			}
		}
	}

	/**
	 * Both timers fire at once and then every 2000 ms.
	 */
	public void init(BusChangeQueryActivity act) {
		activity = act;

		bindListeners();

		mapView = new BusChangeHistory();

		locationTask = new PrimaryMessageTask(this);
		locationTimer = new Timer();
		locationTimer.schedule(locationTask, 0, 2000);
		pollTask = new SecondaryMessageTask(this);
		pollTimer = new Timer();
		pollTimer.schedule(pollTask, 0, 2000);
	}

	/**
	 * The key "startPoint" fills the start field and any other key fills the end; latitude 31.25
	 * and longitude 121.5 give the tag 31250000,121500000.
	 */
	public void setMapPoint(String key, double longitude, double latitude,
			String addr) {

		int lat = (int) (latitude * 1e6);
		int lng = (int) (longitude * 1e6);

		TextView tv = null;
		if (key.equals("startPoint")) {
			tv = activity.startText;
			BusChangeSettings.currentAddress = addr;
		}

		else {
			tv = activity.endText;
			BusChangeSettings.savedAddress = addr;
		}

		tv.setText("地图上的点");
		tv.setTag(Integer.toString(lat) + ',' + Integer.toString(lng));

	}

	/**
	 * The tag is written as d1 then d2, so searchPois reads d1 as Lat and d2 as Lng: with d2 5 and
	 * d1 7 the tag is "7,5".
	 */
	public void setPointText(String text, int startOrEnd, int d2, int d1) {
		TextView tv = null;
		if (startOrEnd == 1) {
			tv = activity.startText;
		} else {
			tv = activity.endText;
		}
		tv.setText(text);
		tv.setTag(new StringBuffer().append(d1).append(",").append(d2)
				.toString());
	}

	/**
	 * The chosen start candidate; showEndChoice reads its Name, Lat and Lng.
	 */
	Map poiResult;

	public void queryRoutes(final String city,
			final String startName, final String endName) {
		if (startName == null || "".equals(startName.trim())) {
			UserApp.showToast(activity, "请输入出发地！");
			return;
		}

		if (endName == null || "".equals(endName.trim())) {
			UserApp.showToast(activity, "请输入目的地！");
			return;
		}
		// Both lists are cleared before the test below, so control reaches the else branch, where
		// String tags on both fields skip setting up a search.
		startPois = null;
		endPois = null;

		this.city = city;
		this.startName = startName;
		this.endName = endName;
		if (this.city.equals(city) && this.startName.equals(startName)
				&& this.endName.equals(endName) && (startPois != null)
				&& (endPois != null)) {
			searchPois();
		} else {
			if ((activity.startText.getTag() instanceof String)
					&& (activity.endText.getTag() instanceof String)) {
				searchPois();
			} else {
				search = new MKSearch();
				search.init(MyApp.getInstance().mapManager,
						new PoiSearchListener2(this));
				searchPois();
			}
		}
	}

	/**
	 * Stores the chosen start, then either offers existing end candidates or starts the end POI
	 * search with searchingEnd set.
	 */
	public void onPoiResult(Map poi) {
		poiResult = poi;
		if ((endPois != null) && (endPois.size() > 0)) {
			showEndChoice();
		} else {
			ProgressDialogHelper.showWithTitle(activity, "正在获取地点...");
			searchingStart = false;
			searchingEnd = true;
			search.poiSearchInCity(city, endName);
		}
	}

	/**
	 * Each entry becomes Name|Addr|PoiType, so "A", "B" and 3 give "A|B|3"; entries built from
	 * tags have no PoiType and show null there.
	 */
	public String[] toDisplayItems(List li) {
		String[] a = new String[li.size()];
		for (int i = 0; i < li.size(); i++) {
			a[i] = (String) ((Map) li.get(i)).get("Name") + "|"
					+ (String) ((Map) li.get(i)).get("Addr") + "|"
					+ (Integer) ((Map) li.get(i)).get("PoiType");
		}
		return a;
	}

	public void searchPois() {
		if ((activity.startText.getTag() instanceof String)) {
			startPois = new ArrayList();
			Map pp = new HashMap<Object, Object>();
			pp.put("Name", startName);
			pp.put("Addr", startName);

			String s = (String) activity.startText.getTag();
			// Coordinates are read only when a comma follows at least one character, so
			// "31250000,121500000" gives Lat 31250000 and Lng 121500000; a non-numeric part throws
			// NumberFormatException.
			int dp = s.indexOf(',');
			if (dp > 0) {
				pp.put("Lat", Integer.parseInt(s.substring(0, dp)));
				pp.put("Lng", Integer.parseInt(s.substring(dp + 1)));
			}
			startPois.add(pp);
		}
		if ((activity.endText.getTag() instanceof String)) {
			endPois = new ArrayList();
			Map pp = new HashMap<Object, Object>();
			pp.put("Name", endName);
			pp.put("Addr", endName);

			String s = (String) activity.endText.getTag();
			int dp = s.indexOf(',');
			if (dp > 0) {
				pp.put("Lat", Integer.parseInt(s.substring(0, dp)));
				pp.put("Lng", Integer.parseInt(s.substring(dp + 1)));
			}
			endPois.add(pp);
		}
		// A ready start candidate skips the search; otherwise the start POI search runs and its
		// result continues the flow.
		if ((startPois != null) && (startPois.size() > 0)) {
			checkResults();
		}

		else {
			ProgressDialogHelper.showWithTitle(activity, "正在获取地点...");
			searchingStart = true;
			searchingEnd = false;
			search.poiSearchInCity(city, startName);
		}
	}

	protected void openNearbyStation(int startOrEnd) {
		Intent intent = new Intent(activity,
				SelectNearbyStationActivity.class);
		intent.putExtra("sORe", startOrEnd);
		activity.startActivityForResult(intent,
				3002);
	}

	/**
	 * A single start candidate is taken without asking, and several are offered in a dialog. With
	 * none, the exceptions are thrown and caught here only to toast which side found nothing.
	 */
	protected void checkResults() {
		if (startPois.size() > 0) {
			if (startPois.size() == 1) {
				onPoiResult((Map) startPois.get(0));
			} else {
				AlertDialog.Builder builder = UserApp.createDialogBuilder(activity);
				builder.setTitle("选择出发地");
				builder.setAdapter(new BusChangeListAdapter(activity,
						toDisplayItems(startPois)), new SearchResultDialogListener(this));
				builder.create().show();
			}
		} else {
			try {
				if (startPois.size() == 0) {
					if (endPois.size() == 0)
						throw new CtRuntimeException("未查询到出发和目的站点");
					throw new CtRuntimeException("未查询到出发站点");
				}
				if (endPois.size() == 0) {
					throw new CtRuntimeException("未查询到目的站点");
				}
			} catch (Exception e) {
				MyApp.showToast(activity, e.getMessage());
			}
		}
	}

	/**
	 * The param extra is the key that setMapPoint later tests.
	 */
	protected void openMapPicker(int startOrEnd) {
		Intent petMapIntent = new Intent(activity,
				SelectMapPointActivity.class);
		petMapIntent.putExtra("title", (startOrEnd == 1) ? "选择出发地点" : "选择目的地点");
		petMapIntent.putExtra("param", (startOrEnd == 1) ? "startPoint"
				: "endPoint");
		activity.startActivityForResult(petMapIntent,
				3001);
	}

	/**
	 * A single end candidate opens the results and returns before the flags reset. Both poiResult
	 * and the end map must hold Integer Lat and Lng, or the unboxing fails.
	 */
	protected void showEndChoice() {
		if (endPois.size() > 0) {
			if (endPois.size() == 1) {
				Map pp = (Map) endPois.get(0);
				startResultActivity(activity, city,
						poiResult.get("Name").toString(), pp.get("Name")
								.toString(),
						((Integer) poiResult.get("Lat")).intValue(),
						((Integer) poiResult.get("Lng")).intValue(),
						((Integer) pp.get("Lat")).intValue(),
						((Integer) pp.get("Lng")).intValue());
				return;
			} else {
				AlertDialog.Builder builder = UserApp.createDialogBuilder(activity);
				builder.setTitle("选择目的地");
				builder.setAdapter(new BusChangeListAdapter(activity,
						toDisplayItems(endPois)), new RoutePickDialogListener(this));
				builder.create().show();

			}
		} else {
			UserApp.showToast(activity, "抱歉，未找到结果");
		}
		searchingStart = false;
		searchingEnd = false;
	}

	/**
	 * Nulling the references makes later calls do nothing.
	 */
	protected void stopLocationTimer() {
		if (locationTimer != null) {
			locationTimer.cancel();
			locationTimer = null;
		}

		if (locationTask != null) {
			locationTask = null;
		}
	}

	protected void stopPollTimer() {
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
		if (pollTask != null) {
			pollTask = null;
		}
	}
}

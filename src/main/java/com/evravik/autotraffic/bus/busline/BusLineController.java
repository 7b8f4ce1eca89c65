/*
 * Drives the bus line detail screen: it reads the query from the activity's intent, then shows a
 * line from a local cache or from one of two remote paths, real-time line data or a map
 * bus-line/POI search. attach must run first, because it stores the activity, wires the view
 * listeners and starts queryLine; the listener classes and BusLineHandler all read and change the
 * shared fields here. Remote results arrive through showLineResult, are rendered by showLine, and
 * may be written back to the cache and the history manager. A 10-second Timer posts messages to
 * the handler so the elapsed-time text is updated on the handler's thread.
 */
package com.evravik.autotraffic.bus.busline;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.mapapi.search.MKBusLineResult;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.account.LoginActivity;
import com.evravik.autotraffic.bus.BusStopItem;
import com.evravik.autotraffic.common.AppFlags;
import com.evravik.autotraffic.common.helpers.PopupMenuHelper;
import com.evravik.autotraffic.common.helpers.TextResolver;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.cache.StorageSizer;
import com.evravik.core.config.GuideRecord;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.TextDecoder;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusLineController {

	/**
	 * Message codes; BusLineHandler switches on the literal values 1001 (refresh text) and 1002
	 * (reload the line), so these must stay in step with it.
	 */
	final private int refreshMessage = 1001;
	final protected int queryMessage = 1002;

	public BusLineResultActivity activity;

	BusLineQuery realTimeLoader = new BusLineQuery();
	BusLineSearch searchHelper = new BusLineSearch();
	private PopupMenuHelper loginPopupHelper = new PopupMenuHelper();
	protected PopupWindow popupWindow;
	public BusLineHistoryManager lineDataManager = null;

	public boolean isLineCache;
	public String queryBusName = "";
	public String queryLabel;
	public String queryTitle;
	public String queryCityName = "";
	/**
	 * Holds "0" or "1"; toggleDirection flips it, and it is part of every cache key, so each
	 * direction is cached separately.
	 */
	public String direction = "0";
	String cacheKeyPrefix = "bus_line_query";
	/**
	 * Set from AppFlags.hasRealtimeBus in attach; when true, cache misses and real-data cache hits
	 * go to the real-time loader instead of the map search.
	 */
	boolean useLocalOnly = false;
	public String firstStationName;
	/**
	 * Name taken from the last cached line; preferred over queryBusName when building the cache
	 * key.
	 */
	String currentBusName;

	/**
	 * Shared with StationListAdapter and read by PopupMenuClickListener, which refuses to open the
	 * menu while it is empty.
	 */
	List stations = new ArrayList();
	StationListAdapter stationAdapter = null;
	String startStationName = "";
	String endStationName = "";
	TextResolver stationDataSource;
	public String station = "";
	/** Stops between the nearest coming bus and station, per direction (BusLineRealTimeCallback). */
	String firstDistance;
	String secondDistance;

	protected Date lastRefreshTime;
	private Timer refreshTimer;

	private TimerTask refreshTask;

	private View popupView = null;

	/**
	 * Looks up the line for the current bus name and direction in storage and rebuilds a
	 * BusLineInfo from the stored JSON; returns null when there is no name or no cached row.
	 */
	protected BusLineInfo loadCachedLine() {
		String busName;
		if (currentBusName != null && currentBusName.length() > 0) {
			busName = currentBusName;
		} else {
			busName = queryBusName;
		}
		if (busName == null) {
			return null;
		}
		// Appends the "路" suffix so "3" and "3路" share one key, e.g. prefix + city code + ",3路,0"
		// for direction "0".
		if (busName.contains("路") == false) {
			busName = busName + "路";
		}
		String cacheKey = cacheKeyPrefix + UserApp.getApp().getCityCode()
				+ "," + busName + "," + direction;
		StorageSizer storage = new StorageSizer();
		List cache = storage.query("APP_BUS_LINE", cacheKey);
		BusLineInfo lineInfo = null;
		if (cache == null || (cache != null && cache.size() <= 0)) {
			return lineInfo;
		}

		JSONObject json = null;
		try {
			// Only the first row is used; a row without json_data leaves lineInfo null, so the
			// caller treats it as a miss.
			if (((Map) cache.get(0)).get("json_data") != null) {
				 json = new JSONObject((String) ((Map) cache.get(0))
						.get("json_data"));
				lineInfo = new BusLineInfo(json.getString("busName"),
						queryCityName, direction);
				lineInfo.busName = json.getString("busName");
				lineInfo.firstTime = json.getString("firstTime");
				lineInfo.lastTime = json.getString("lastTime");
				lineInfo.strPlatName = json.getString("strPlatName");
				lineInfo.endPlatName = json.getString("endPlatName");
				lineInfo.ticketPrice = json.getString("ticketPrice");
				if (json.isNull("intervalTime") == false) {
					lineInfo.intervalTime = json.getString("intervalTime");
				}
				// The stored uid is put back into the search keyword so a later map search can
				// reuse it.
				searchHelper.keyword = json.getString("uid");
				lineInfo.isRealData = json.getInt("isRealData");
				// A bad stations array is logged here on its own, so the rest of the parsed line
				// is still returned.
				try {
					lineInfo.fillStations(null, null,
							json.getJSONArray("stations"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			// A missing required key throws before this point; lineInfo is returned as far as it
			// was built, or null if the failure came before it was created.
			e.printStackTrace();
		}
		return lineInfo;
	}

	/**
	 * Must be called before the other methods, since they all read this.activity.
	 */
	public void attach(BusLineResultActivity activity) {
		this.activity = activity;
		// bindListeners reads views from this.activity, so it must follow the assignment above.
		bindListeners();// 添加监听器

		lineDataManager = BusLineHistoryManager.getInstance();

		realTimeLoader.attach(this.activity);

		searchHelper.attach(this.activity);
		Bundle b = this.activity.getIntent().getExtras();

		// Without extras the defaults stay: empty bus and city names, direction "0", and
		// isLineCache false because the field has no initializer.
		if (b != null) {
			if (b.getString("stationName") != null) {
				this.activity.lineName = b.getString("stationName");
			}
			queryBusName = b.getString("QueryBusName");
			queryCityName = b.getString("QueryCityName");
			// Falls back to the current direction when the extra is absent.
			direction = b.getString("QueryBusDir", direction);
			station = b.getString("station");
			isLineCache = b.getBoolean("isLineCache", true);
		}

		if (queryCityName == null || "".equals(queryCityName)) {
			queryCityName = UserApp.getApp().getCityName();
		}

        if (AppFlags.hasRealtimeBus) {
            useLocalOnly = true;
        } else {
            useLocalOnly = false;
        }

        // Opens the guide screen while no GuideRecord marker exists under this package name +
        // "BusRealLineGuideLayer" + city code; skipped for city code "0756".
        if (AppFlags.guideEnabled) {
            if (!"0756".equals(UserApp.getApp().getCityCode())) {
                GuideRecord fc = new GuideRecord();
                // Example marker name: "com.evravik.autotraffic.bus.busline.BusRealLineGuideLayer"
                // followed by the city code.
                String dataPrefix = this.getClass().getName();
                dataPrefix = dataPrefix.substring(0,
                        dataPrefix.lastIndexOf(".") + 1);
                dataPrefix = dataPrefix + "BusRealLineGuideLayer";

                if (fc.exists(dataPrefix + UserApp.getApp().getCityCode()) == false) {
                    UserApp.openActivity(this.activity,
                            BusRealLineGuideLayer.class, false, null);
                }
            }
        }

		// Runs last so the query uses the extras and flags read above.
		queryLine();// 初始化加载数据
	}

	/**
	 * Prepares the fixed parts of the screen and gives each control its own listener class, each
	 * holding this controller.
	 */
	private void bindListeners() {
		activity.originView.setFocusable(true);
		activity.bottomLayout.setVisibility(View.VISIBLE);
		if (activity.showHint) {
			activity.hintView.setVisibility(View.VISIBLE);
		} else {
			activity.hintView.setVisibility(View.GONE);
		}
		activity.hintView.setText("票价：");

		activity.topLayout.setOnClickListener(new CloseClickListener(this)); // Close.

		activity.bottomLayout
				.setOnClickListener(new PopupMenuClickListener(this));

		activity.mapButton.setOnClickListener(new QueryClickListener(this));

		activity.backButton.setOnClickListener(new ReverseDirectionClickListener(this));

		activity.retryButton.setOnClickListener(new CorrectButtonClickListener(this));

		activity.animationImage.setOnClickListener(new HideExtraClickListener(this));
	}

	/**
	 * Writes the line under the same JSON keys loadCachedLine reads, and stores it under a key
	 * built the same way, so a later load with the same bus name and direction finds it.
	 */
	protected void saveLineCache(BusLineInfo line) {
		JSONObject json = new JSONObject();
		try {
			json.put("busName", line.getBusName());
			json.put("firstTime", line.firstTime);
			json.put("lastTime", line.lastTime);
			json.put("strPlatName", line.strPlatName);
			json.put("endPlatName", line.endPlatName);
			json.put("ticketPrice", line.ticketPrice);
			json.put("uid", searchHelper.keyword);
			json.put("isRealData", line.isRealData);

			json.put("intervalTime", line.intervalTime);
			BusStopItem stationInfo;
			int stationSize = line.stations.size();
			JSONArray stationArray = new JSONArray();
			JSONObject stationObj = null;
			for (int i = 0; i < stationSize; i++) {
				stationInfo = (BusStopItem) line.stations.get(i);
				stationObj = new JSONObject();
				stationObj.put("stationType", stationInfo.direction);
				stationObj.put("stationName", stationInfo.stationName);
				stationObj.put("index", stationInfo.sequence);
				stationObj.put("geo_x", stationInfo.cityCode);
				stationObj.put("geo_y", stationInfo.stationTag);
				stationArray.put(stationObj);
			}
			json.put("stations", stationArray);
		} catch (JSONException e) {
			// JSON errors are only logged; the row is still saved with whatever was put before the
			// failure.
			e.printStackTrace();
		}

		StorageSizer storage = new StorageSizer();
		Map cacheItem = new HashMap();
		cacheItem.put("mti", "APP_BUS_LINE");
		cacheItem.put("id", cacheKeyPrefix + UserApp.getApp().getCityCode()
				+ "," + line.getBusName() + "," + direction);
		cacheItem.put("json_data", json.toString());
		cacheItem.put("cache_start_time", new Date().getTime());
		cacheItem.put("cache_time", 604800000L); // 7days
		cacheItem.put("data_len", TextDecoder.dataLength);
		storage.save(cacheItem);
	}

	/**
	 * Asks the server for real-time data for one line at one stop; the reply is handled by
	 * BusLineRealTimeCallback.
	 */
	public void queryRealTimeLine(String keyWord, String stationID) {
		// Cancels any running refresh timer and resets the reference time, so the elapsed-time
		// text restarts from this request.
		stopRefreshTimer();
		lastRefreshTime = new Date();
		activity.timeView.setText("准备更新");
		String newName = "";

        // When the name contains a character matched by this pattern, "路" is removed, then
        // lowercase letters are uppercased: "k3路" becomes "K3".
        boolean parentFlag = Pattern.compile("(?i)[da-zA-Z]").matcher(keyWord).find();
        if (parentFlag) {
            keyWord = keyWord.replace("路", "");
        }
        char[] chars = keyWord.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			Character x = chars[i];
			if (Character.isLowerCase(chars[i])) {
				newName = newName + Character.toUpperCase(chars[i]);// 小写转换大写
			} else {
				newName = newName + chars[i];
			}
		}

		BusLineRealTimeCallback responseHandler = new BusLineRealTimeCallback(this,
				this.activity, false);

		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(),
				"queryZHBusRealTime", UserApp.getApp().deviceName,
				UserApp.getApp().clientId, UserApp.getApp().secretKey);
		request.addParam("lineName", newName);
		request.addParam("stationName", stationID);
		ApiClient.execute(request, responseHandler);
	}

	/**
	 * Entry point for a remote result: the line is marked isRealData 1 when a stations JSON array
	 * is given, otherwise 0, then cached when isLineCache is set and displayed.
	 */
	public void showLineResult(String busName, String firstTime,
			String lastTime, String strPlatName, String endPlatName,
			String ticketPrice, String intervalTime, JSONArray stationJas,
			MKBusLineResult result) {
		BusLineInfo lineInfo = new BusLineInfo(busName,
				queryCityName, direction);

		lineInfo.busName = busName;
		lineInfo.firstTime = firstTime;
		lineInfo.lastTime = lastTime;
		lineInfo.strPlatName = strPlatName;
		lineInfo.endPlatName = endPlatName;
		lineInfo.ticketPrice = ticketPrice;

		lineInfo.intervalTime = intervalTime;
		if (stationJas != null) {
			lineInfo.isRealData = 1;
		} else {
			if (result != null) {
				lineInfo.isRealData = 0;
			} else {
				lineInfo.isRealData = 0;
			}
		}

		lineInfo.fillStations(stationJas, result, null);

		// isLineCache comes from the intent extra, which defaults to true when the extra is
		// missing.
		if (isLineCache) {
			saveLineCache(lineInfo);
			lineDataManager.saveLine(lineInfo);
		}

		showLine(lineInfo);
	}

	protected void initStationDataSource() {
		stationDataSource = new BusLineInfoProvider(this);
	}

	/**
	 * Renders a line: replaces the stop list, rebinds the adapter and item listener, and fills the
	 * header, times, fare and interval views.
	 */
	protected void showLine(BusLineInfo line) {
		stations.clear();
		stations.addAll(line.stations);
		stationAdapter = new StationListAdapter(this.activity, stations,
				this.activity.lineName, this.station);
		activity.lineList.bindAdapter(stationAdapter);
		activity.lineList
				.setOnItemClickListener(new StationItemClickListener(this));
		// Needs at least one stop; an empty list throws IndexOutOfBoundsException here.
		firstStationName = ((BusStopItem) stations.get(0)).stationName;

		// Only for city code "0756" with a non-empty station extra does showing a line also start
		// a real-time query.
		if ("0756".equals(UserApp.getApp().getCityCode())) {
			if (this.station != null && this.station.equals("") == false) {// 站点不为空
				queryRealTimeLine(this.queryBusName, this.station);
			}
		}
		activity.originView.setText(line.getBusName());
		activity.originView.setFocusable(true);
		StringBuffer curStationCode = new StringBuffer();
		// Times without a colon are read as HHMM: "0630" and "2200" give "06:30 - 22:00"; such a
		// value needs at least two characters.
		if (line.firstTime != null && !"".equals(line.firstTime)) {
			if (line.firstTime.indexOf(":") == -1) {
				curStationCode.append(line.firstTime.substring(0, 2) + ":"
						+ line.firstTime.substring(2));
			} else {
				curStationCode.append(line.firstTime);
			}
		} else {
			curStationCode.append("");
		}
		if (line.lastTime != null && !"".equals(line.lastTime)) {
			if (line.lastTime.indexOf(":") == -1) {
				curStationCode.append(" - " + line.lastTime.substring(0, 2)
						+ ":" + line.lastTime.substring(2));
			} else {
				curStationCode.append(" - " + line.lastTime);
			}
		} else {
			curStationCode.append("");
		}
		activity.priceView.setText(line.strPlatName);
		activity.destView.setText(line.endPlatName);
		activity.stationView.setText("首末班车：" + curStationCode.toString());
		startStationName = line.strPlatName;
		endStationName = line.endPlatName;
		// A fare that is null, empty or "0" is shown as unknown.
		if (line.ticketPrice != null && !"".equals(line.ticketPrice)
				&& !"0".equals(line.ticketPrice)) {
			activity.hintView.setText(Html.fromHtml("票价："
					+ "<font color=#0080AF>" + line.ticketPrice
					+ "</font> 元"));
			activity.showHint = false;
		} else {
			activity.hintView.setText("票价：" + "未知");
			activity.showHint = false;
		}
		if (activity.showHint) {
			activity.hintView.setVisibility(View.VISIBLE);
		} else {
			activity.hintView.setVisibility(View.GONE);
		}
		// The text "null" in any letter case counts as missing and shows "--".
		if (line.intervalTime != null
				&& !"null".equals(line.intervalTime.toLowerCase())) {
			activity.durationView.setText("发车间隔：" + line.intervalTime);
		} else {
			activity.durationView.setText("发车间隔：" + "--");
		}

		activity.loadingView.setVisibility(View.GONE);
		activity.listLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds the popup menu once and reuses it; each call shows it under the header, offset by the
	 * display width, and rebinds the menu items.
	 */
	public void showPopup() {

		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                popupView = inflater.inflate(R.layout.popup_menu_layout,
                        null);
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
		}

        if (popupWindow != null && popupView != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            popupWindow.showAsDropDown(activity.findViewById(R.id.app_head_layout),
                    display.getWidth(), 0);

            // Binding is redone on every show so the helper always gets the current
            // stationDataSource.
            loginPopupHelper.bindViewsWithTarget(activity, popupView,
                    popupWindow, stationDataSource, LoginActivity.class);
            // The feedback entry is only hooked up when the helper has created that layout.
            if (loginPopupHelper.feedbackLayout != null) {
                loginPopupHelper.feedbackLayout
                        .setOnClickListener(new PopupCorrectClickListener(this));
            }
        }
	}

	/**
	 * Flips the direction and reloads; lastRefreshTime is cleared so no elapsed time carries over
	 * from the other direction.
	 */
	protected void toggleDirection() {
		lastRefreshTime = null;
		if (direction.equals("0")) {
			direction = "1";
		} else {
			direction = "0";
		}

		queryLine();
	}

	/**
	 * Shows the loading view, then tries the cache; only on a miss does it go to the network.
	 */
	public void queryLine() {
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.listLayout.setVisibility(View.GONE);
		BusLineInfo cacheLine = loadCachedLine();

		if (cacheLine != null) {
			currentBusName = cacheLine.getBusName();
			showLine(cacheLine);

			// A cached line that came from real data is still refreshed from the real-time loader
			// when that mode is on.
			if (useLocalOnly && cacheLine.isRealData == 1) {
				realTimeLoader.queryLine(UserApp.getApp().getCityCode(),
						cacheLine.getBusName(), direction);
			}
		} else {
			if (useLocalOnly) {
				if (queryBusName != null && queryBusName.length() > 0) {
					realTimeLoader.queryLine(UserApp.getApp().getCityCode(),
							queryBusName, direction);
				} else {
					MyApp.showLongToast(activity, "线路名不存在");
				}
			} else {
				if (searchHelper.keyword.length() > 0) {
					// A keyword "a,b" holds one id per direction: direction "1" searches b, any
					// other direction searches a.
					if (searchHelper.keyword.indexOf(",") > -1) {
						String gValue = "";
						if ("1".equals(direction)) {
							gValue = searchHelper.keyword.split(",")[1];
							searchHelper.search
									.busLineSearch(
											UserApp.getApp().getCityName(),
											gValue);
						} else {
							gValue = searchHelper.keyword.split(",")[0];
							searchHelper.search
									.busLineSearch(
											UserApp.getApp().getCityName(),
											gValue);
						}
					} else {
						searchHelper.search.busLineSearch(UserApp.getApp()
								.getCityName(), searchHelper.keyword);
					}
				} else {
					// With no keyword yet, a POI search by bus name is done in the current city.
					searchHelper.search.poiSearchInCity(UserApp.getApp()
							.getCityName(), queryBusName);
				}
			}
		}
	}

	/**
	 * Formats the time since lastRefreshTime: 0 s shows as 1 s, up to 60 s as seconds, beyond that
	 * as minutes and seconds, e.g. 125 s gives "2分5秒前更新" and 120 s gives "2分前更新".
	 */
	protected void updateRefreshText() {
		Date now = new Date();
		long seconds = DataUtils.secondsBetween(lastRefreshTime, now);
		String refreshText = "";
		if (seconds <= 60) {
			if (seconds == 0) {
				seconds = 1;
			}
			refreshText = seconds + "秒前更新";
		} else {
			long minutes = seconds / 60;
			seconds = seconds % 60;
			if (seconds == 0) {
				refreshText = minutes + "分前更新";
			} else {
				refreshText = minutes + "分" + seconds + "秒前更新";
			}
		}
		activity.timeView.setText(refreshText);
	}

	/**
	 * First tick after 10 s, then every 10 s; each call makes a new Timer, so calling it twice
	 * without stopRefreshTimer leaves the earlier timer running.
	 */
	protected void startRefreshTimer() {
		refreshTask = new RefreshTask(this);
		refreshTimer = new Timer();
		refreshTimer.schedule(refreshTask, 10000, 10000);
	}

	/**
	 * Cancelling stops all further ticks; both references are cleared so a later start builds
	 * fresh ones.
	 */
	protected void stopRefreshTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null) {
			refreshTask = null;
		}
	}

	/**
	 * Created along with the controller on the constructing thread; RefreshTask posts here so view
	 * updates run on that thread rather than the Timer thread.
	 */
	protected Handler handler = new BusLineHandler(this);
}

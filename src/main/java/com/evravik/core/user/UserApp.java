/*
 * Acts as the process-wide Application singleton: it holds server settings, the signed-in user's
 * fields and the current city, and offers static helpers for starting activities, toasts, dialogs
 * and logging. The static helpers reach the instance through getApp, which throws until onCreate
 * has run init and set instance. init reads the server address and secret from the "APP_PARAM"
 * prefs, reseeds then restores user fields from "USER_INFO", and rebuilds the in-memory city cache
 * from "CITY_INFO". City setters change only memory, while saveCityInfo and saveUserInfo persist.
 * After shutdown, onAppStart runs init again.
 */
package com.evravik.core.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.evravik.common.crypto.ByteEncoder;
import com.evravik.core.data.DataManager;
import com.evravik.core.exception.CtRuntimeCancelException;
import com.evravik.core.service.ExitHooks;
import com.evravik.core.service.StartupHooks;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.DataUtils;
import com.evravik.core.utils.FileCache;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UserApp extends Application {

	/**
	 * Set by loadConfig to the first line of serverAddrs, or to the saved "serverAddr" pref when
	 * that is non-empty; getServerUrl builds URLs from it.
	 */
	protected static String serverAddr = "";
	/**
	 * Newline-separated list whose first entry becomes serverAddr at load; e.g. "a:80\nb:80" gives
	 * "a:80".
	 */
	public static String serverAddrs = "";

	public static String apiKey = "";
	public static String apnName = "cmnet";
	public static int connectTimeout = 20 * 1000;
	public static int readTimeout = 90 * 1000;
	public static String logTag = "Android Acmesoft";

	/**
	 * Assigned by init, or lazily by obtainApp; while it is null, getApp throws and isExiting
	 * reports true.
	 */
	protected static UserApp instance = null;

	public static boolean debugMode = false;

	public static String getServerAddr() {
		return serverAddr;
	}

	public static boolean isExiting() {
		// With no instance yet, the app is treated as exiting.
		return instance == null ? true : instance.exiting;
	}

	public static String getAppVersion() {
		// Looks the resource up by name, so getIdentifier returns 0 if no string named
		// "app_version" exists, and getString(0) then throws Resources.NotFoundException.
		int rid = getApp().getResources().getIdentifier("app_version",
				"string", getApp().getPackageName());
		return getApp().getResources().getString(rid);
	}

	/**
	 * Passing a context fills instance only while it is still null. The cast requires the
	 * manifest's application class to be UserApp or a subclass, otherwise a ClassCastException
	 * follows.
	 */
	private static UserApp obtainApp(Context c) {

		if (c != null && instance == null) {
			instance = (UserApp) c.getApplicationContext();
		}

		if (instance == null) {
			throw new RuntimeException("cur app context未初始化");
		}
		return instance;
	}

	public static void backToActivity(Activity activity, Class<?> cls) {
		if (activity != null && cls != null) {
			Intent i = new Intent(activity, cls);
			// Marks the started activity as reached by going back; the flag is the string "true",
			// not a boolean extra.
			i.putExtra("isBack", "true");
			activity.startActivity(i);
		}
	}

	public static void launchActivity(Context c, Class<?> cls, boolean bclose,
			Bundle bundle) {
		// Uses request code 0, so the caller's onActivityResult still fires, with requestCode 0.
		launchActivityForResult(c, cls, bclose, bundle, 0);
	}

	public static void launchActivityForResult(Context c, Class<?> cls,
			boolean bclose, Bundle bundle, int action) {

		// c must be an Activity because of the casts below; finishing happens after the start
		// call, so the new screen is already queued.
		Intent i = new Intent(c, cls);
		if (bundle != null) {
			i.putExtras(bundle);
		}
		((Activity) c).startActivityForResult(i, action);
		if (bclose) {
			((Activity) c).finish();
		}
	}

	public static void openActivity(Context c, Class<?> cls, boolean bclose,
			Bundle bundle) {
		Intent i = new Intent(c, cls);
		if (bundle != null) {
			i.putExtras(bundle);
		}
		// Unlike launchActivityForResult, any Context may start the activity; only bclose=true
		// requires c to be an Activity.
		c.startActivity(i);
		if (bclose) {
			((Activity) c).finish();
		}
	}

	public static void showAlertDialog(Context c, String title, String message) {
		// Goes through getApp().newDialogBuilder, so a subclass overriding that method changes the
		// look of every alert.
		AlertDialog.Builder ab = createDialogBuilder(c);
		if (title != null && title.length() > 0) {
			ab.setTitle(title);
		}
		ab.setMessage(message);
		ab.setPositiveButton("确定", new DismissListener());
		ab.show();
	}

	public static boolean isCancelOrInterrupt(Object o) {

		// A null cause counts as a cancellation, so callers treat a missing error the same as a
		// cancel.
		if (o == null) {
			return true;
		}
		return (o instanceof CtRuntimeCancelException)
				|| (o instanceof java.lang.InterruptedException);
	}

	public static void showToast(Context context, String message) {
		showToastWithDuration(context, message, false);
	}

	public static void showLongToast(Context context, String message) {
		showToastWithDuration(context, message, true);
	}

	public static void showToastWithDuration(Context c, String message,
			boolean longTime) {

		// A null context falls back to the application instance; obtainApp throws instead of
		// returning null if none exists.
		Context ac = c == null ? obtainApp(c) : c;
		if (ac != null) {
			Toast.makeText(ac, message, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)
					.show();
		}
	}

	public static void showShortToast(String message) {
		showToastWithDuration(null, message, false);
	}

	public static void showGlobalLongToast(String message) {
		showToastWithDuration(null, message, true);
	}

	public static AlertDialog.Builder createDialogBuilder(Context c) {
		return getApp().newDialogBuilder(c);
	}

	public static ProgressDialog createProgressDialog(Context c) {
		return getApp().newProgressDialog(c);
	}

	public static UserApp getApp() {
		return obtainApp(null);
	}

	public static void logError(String message) {
		// Both log helpers print only when debugMode is true; otherwise messages are dropped.
		if (debugMode) {
			Log.e(logTag, message);
		}
	}

	public static void logDebug(String message) {
		if (debugMode) {
			Log.d(logTag, message);
		}
	}

	public static void setServerAddr(String server) {
		serverAddr = server;
		// Persisting to "serverAddr" makes this address win over serverAddrs the next time
		// loadConfig runs.
		getApp().putPref("serverAddr", serverAddr);
	}

	protected boolean exiting = false;
	protected boolean started = false;
	protected boolean initialized = false;

	/**
	 * Parallel to intervalNames: both hold 12 entries and index i names interval i in
	 * milliseconds, e.g. index 2 "SHORT" = 5 * 60 * 1000 = 300,000 ms. The long suffix keeps the
	 * last entry, 315,360,000,000 ms, from overflowing int.
	 */
	public static final long[] timeIntervals = { 0L, 1L * 60 * 1000,
			5L * 60 * 1000, 30L * 60 * 1000, 60L * 60 * 1000,
			2L * 60 * 60 * 1000, 12L * 60 * 60 * 1000, 24L * 60 * 60 * 1000,
			7L * 24 * 60 * 60 * 1000, 30L * 24 * 60 * 60 * 1000,
			365L * 24 * 60 * 60 * 1000, 10L * 365 * 24 * 60 * 60 * 1000 };
	public static final String[] intervalNames = { "IMMEDIA", "MINUTE",
			"SHORT", "HALFHOUR", "HOUR", "TWOHOURS", "HALFDAY", "DAY", "WEEK",
			"MONTH", "YEAR", "DECADE" };

	public static String lastActivityName = "";

	/**
	 * Key set is seeded by resetUserInfo; loadUserInfo and saveUserInfo handle only keys present
	 * here.
	 */
	protected Map userInfo = new HashMap();
	/**
	 * In-memory values only; initCityCache clears and refills it on every init, discarding earlier
	 * putCache entries.
	 */
	protected Map appCache = new HashMap();

	/**
	 * Created lazily by getBackend and released by shutdown; the next getBackend after shutdown
	 * builds a new one.
	 */
	DataManager backend = null;

	protected Context appContext = null;

	public int loginState = 0;
	public boolean autoLogin = false;
	public String userKey = "";
	public String userTag;
	public Map extraInfo = new HashMap();

	public int userType = 1;
	/**
	 * Stored as the "mobile" user field while no one is signed in, so getMobile returns this for
	 * guests.
	 */
	public String guestId = "guest";
	public String guestRealName = "游客";

	public String secretKey;
	public String clientId;
	public String extraParam;

	public String defaultEmail = "";

	public String tokenValue;

	/**
	 * true sends requests without a progress dialog.
	 */
	public boolean useBackgroundRequest = false;

	/**
	 * Opened lazily by getPref and putPref on "APP_PARAM"; init and shutdown null it so the next
	 * access reopens it.
	 */
	private SharedPreferences prefs;

	public String deviceName;

	/**
	 * Kept in the "baseId" pref; "" until set.
	 */
	public String getBaseId() {
		return getPref("baseId", "");
	}

	public void setBaseId(String baseId) {
		putPref("baseId", baseId);
	}

	public String getShortName() {
		return getCacheString("CUR_SHORTNAME");
	}

	public boolean hasCacheEntry(String key) {
		// Asks the backend, not appCache; values stored with putCache are not seen here.
		return getBackend().contains(key);
	}

	public Object getCommonCache(String key) {
		return getCache("ct_common_cache", key);
	}

	public String getCityName() {
		return getCacheString("CUR_CITYNAME");
	}

	public String getCityCode() {
		return getCacheString("CUR_CITYCODE");
	}

	public String getCityGeoInfo() {
		return getCacheString("CUR_CITYGEOINFO");
	}

	public String getCityId() {
		return getCacheString("CUR_CITYID");
	}

	public String getLocationCity() {
		return getCacheString("CUR_LOCATIONCITY");
	}

	public String getParam1() {
		return getCacheString("PARAM1");
	}

	public Context getContext() {
		return appContext;
	}

	public void loadApnName() {

		try {
			// Any failure, including an Error, leaves apnName as "" instead of the default.
			apnName = CommonUtils.getApnName(this);
		} catch (Throwable e) {
			apnName = "";
		}
	}

	public void shutdown() {

		logDebug("app exit..");
		// Set before the hooks run so code called by ExitHooks already sees isExiting() as true.
		exiting = true;

		ExitHooks.run();

		if (backend != null) {
			backend.release();
			backend = null;
		}

		prefs = null;
	}

	public String getServerUrl() {
		return "http://" + serverAddr + "/";
	}

	public DataManager getBackend() {

		if (backend == null) {
			backend = new DataManager(this);
		}
		return backend;
	}

	public String getDeviceId2() {

		// A stored, non-empty "DEVICEID" is returned as is. Otherwise the telephony id is wrapped
		// in fixed prefix and suffix text, encoded with ByteEncoder and saved, so an empty result
		// leads to a new attempt on the next call.
		String deviceId = this.getPref("DEVICEID", null);
		if (deviceId == null || deviceId.length() <= 0) {

			try {
				TelephonyManager telephonyManager = (TelephonyManager) this
						.getSystemService(TELEPHONY_SERVICE);

				deviceId = telephonyManager.getDeviceId();

				if (deviceId != null && deviceId.length() > 0) {
					deviceId = "adce_" + deviceId + "_huzgd";
					deviceId = ByteEncoder
							.encode(deviceId.getBytes());
				}
			} catch (Throwable e) {
				// Failures, such as a missing permission, are only printed; whatever deviceId
				// holds is still saved and returned.
				e.printStackTrace();
			}

			this.putPref("DEVICEID", deviceId);
		}

		return deviceId;
	}

	public Object requestData(String tableName, Map pms) {
		return getBackend().request(tableName, pms);
	}

	public void onActivityAttached(Activity a) {

	}

	public void onEventReport(String event) {

	}

	public void putCache(String key, Object value) {
		appCache.put(key, value);
	}

	public void putCacheWithExpiry(String cacheName, String objKey, String k,
			Object v, long expiry) {
		getBackend().put(cacheName, objKey, k, v, expiry);
	}

	public Object getCache(String cacheName, String k) {

		return getBackend().get(cacheName, k);
	}

	public void setCurrentActivity(Activity a) {
		if (a != null) {
			lastActivityName = a.getClass().getName();
		}
	}

	public void putCommonCache(String key, Object value) {
		// Same cache name as getCommonCache reads, so the two pair up; the null object key and
		// expiry 0 are passed to the backend unchanged.
		putCacheWithExpiry("ct_common_cache", null, key, value, 0);
	}

	public void setOnlineStatus(boolean online) {
		if (online) {
			// Stored as the strings "1" and "0", which isOnline and loadUserInfo compare against.
			userInfo.put("status", "1");
		} else {
			userInfo.put("status", "0");
		}
	}

	public AlertDialog.Builder newDialogBuilder(Context c) {
		return new AlertDialog.Builder(c);
	}

	public String getPref(String name, String def) {

		if (prefs == null) {
			prefs = getSharedPreferences("APP_PARAM", MODE_PRIVATE);
		}

		return prefs.getString(name, def);
	}

	protected void loadConfig() {

		// split always returns at least one element ("" gives [""]), so serverAddr is always
		// overwritten here, possibly with "".
		String[] sa = serverAddrs.split("\n");
		if (sa.length > 0) {
			serverAddr = sa[0];
		}

		// A saved address from setServerAddr overrides the configured list.
		String serverAddr2 = getApp().getPref("serverAddr", "");
		if (serverAddr2 != null && serverAddr2.length() > 0) {
			serverAddr = serverAddr2;
		}

		String sKey = getApp().getPref("accountSecretKey", "");
		if (sKey != null && sKey.length() > 0) {
			secretKey = sKey;
		}
	}

	public void setMobile(String mobile) {
		userInfo.put("mobile", mobile);
	}

	public void putPref(String name, String value) {

		if (prefs == null) {
			prefs = getSharedPreferences("APP_PARAM", MODE_PRIVATE);
		}
		// commit writes synchronously, so the value is on disk when this returns.
		prefs.edit().putString(name, value).commit();
	}

	public void onAppStarted(Context acontext) {
		// Logs only on the first call after onAppStart resets started; appContext is updated on
		// every call.
		if (!started) {
			logDebug("app started...");
			started = true;
		}
		appContext = acontext;
	}

	public void setRealName(String realName) {
		userInfo.put("realname", realName);
	}

	public void setIntegral(String integral) {
		userInfo.put("integral", integral);
	}

	public void setEmail(String email) {
		userInfo.put("email", email);
	}

	public ProgressDialog newProgressDialog(Context c) {
		return new ProgressDialog(c);
	}

	public String getUserInfo(String key) {
		return DataUtils.toStringValue(userInfo.get(key));
	}

	public void setProvinceName(String str) {
		putCache("CUR_PROVICENAME", str);
	}

	public void setCityAllName(String allname) {
		putCache("CUR_CITYALLNAME", allname);
	}

	public void onAppStart() {
		logDebug("app on start...");
		// After shutdown set exiting, the whole init sequence runs again before the flags are
		// cleared.
		if (exiting == true) {
			init();
		}
		exiting = false;
		started = false;
	}

	public void setShortName(String str) {
		putCache("CUR_SHORTNAME", str);
	}

	public void init() {
		logDebug("app init...");

		// Must come first: loadConfig and initCityCache (through getAppVersion) call getApp(),
		// which throws while instance is null.
		instance = this;

		userKey = "";
		extraInfo = new HashMap();

		StartupHooks.run();

		loadApnName();

		// Forces the prefs to be reopened before loadConfig reads them.
		prefs = null;
		loadConfig();

		// Reset must precede loadUserInfo, which restores only the keys that the reset puts into
		// userInfo.
		resetUserInfo();
		loadUserInfo();

		initCityCache();
	}

	public void setCityName(String str) {
		putCache("CUR_CITYNAME", str);
	}

	public void setCityCode(String cityCode) {
		putCache("CUR_CITYCODE", cityCode);
	}

	public void resetUserInfo() {

		userInfo.clear();
		userInfo.put("userid", "");
		userInfo.put("mobile", guestId);
		userInfo.put("realname", guestRealName);
		userInfo.put("PHONENUM", "");
		userInfo.put("PASSWORD", "");
		userInfo.put("SAVEPWD", "0");
		userInfo.put("status", "0");
		userInfo.put("ROLENAMES", "");
		// ORGID and DEPTID start as Integer 1; after a restore by loadUserInfo they hold the saved
		// strings instead.
		userInfo.put("ORGID", 1);
		userInfo.put("DEPTID", 1);
		userInfo.put("ORGNAME", "");
		userInfo.put("DEPTNAME", "");
		userInfo.put("DEPTFULLNAME", "");
		userInfo.put("integral", "");
		userInfo.put("sex", "");
		userInfo.put("email", defaultEmail);
	}

	public void setCityGeoInfo(String geoInfo) {
		putCache("CUR_CITYGEOINFO", geoInfo);
	}

	public void loadUserInfo() {

		SharedPreferences sp = getSharedPreferences("USER_INFO", MODE_PRIVATE);

		String mobile = sp.getString("mobile", null);
		// No saved mobile means no stored session; the guest values from resetUserInfo stay.
		if (mobile == null || mobile.length() == 0) {
			return;
		}

		Map newInfo = new HashMap();

		for (String key : (Set<String>) userInfo.keySet()) {
			// Missing saved keys read as "", so every restored value is a String.
			newInfo.put(key, sp.getString(key, ""));
		}

		String savePwd = (String) newInfo.get("SAVEPWD");

		// Restores only when the password was saved ("1") and the user was online at save time;
		// e.g. SAVEPWD "0" keeps the guest fields.
		if ("1".equals(savePwd) && "1".equals(newInfo.get("status"))) {
			userInfo.putAll(newInfo);
		}
	}

	public void setCityId(String id) {
		putCache("CUR_CITYID", id);
	}

	public void saveUserInfo() {

		SharedPreferences.Editor ed = getSharedPreferences("USER_INFO",
				MODE_PRIVATE).edit();
		for (String key : (Set<String>) userInfo.keySet()) {
			String value = DataUtils.toStringValue(userInfo.get(key));
			// Null values are written as "", so a later loadUserInfo reads them back as empty
			// strings.
			if (value == null) {
				value = "";
			}
			ed.putString(key, value);
		}

		ed.commit();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		logDebug("app create");
		init();
	}

	@Override
	public void onLowMemory() {
		logDebug("mem low");
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		logDebug("app term");
		shutdown();
		super.onTerminate();
	}

	public void setLocationCity(String city) {

		if (city == null) {
			city = "";
		}

		// Writes only on change. The value is kept both in memory and in the "APP_PARAM" pref,
		// which initCityCache reads back on the next init.
		if (!city.equals(getLocationCity())) {

			putCache("CUR_LOCATIONCITY", city);
			putPref("CUR_LOCATIONCITY", city);
		}
	}

	public boolean isOnline() {
		return "1".equals(userInfo.get("status"));
	}

	public String getMobile() {
		return getUserInfo("mobile");
	}

	public void setParam1(String code) {
		putCache("PARAM1", code);
	}

	public String getRealName() {
		return getUserInfo("realname");
	}

	public String getCacheString(String key1) {
		return DataUtils.toStringValue(appCache.get(key1));
	}

	public Object getCacheObject(String key1) {
		return appCache.get(key1);
	}

	public String getIntegral() {
		return getUserInfo("integral");
	}

	public String getEmail() {
		return getUserInfo("email");
	}

	public void removeCache(String key) {
		appCache.remove(key);
	}

	public String getPhoneNum() {
		String phone = getUserInfo("PHONENUM");
		// Replaces a null result with "", so callers never get null here.
		if (phone == null) {
			phone = "";
		}

		return phone;
	}

	public String getUserID() {
		return DataUtils.toStringValue(getUserInfo("userid"));
	}

	public Map getUserInfoMap() {
		return userInfo;
	}

	protected void initCityCache() {
		appCache.clear();
		SharedPreferences sp = getSharedPreferences("CITY_INFO", MODE_PRIVATE);
		// Each CITY_INFO key read here is the one saveCityInfo writes, so a saved city becomes the
		// start value on the next init; the literals are used only before any save.
		appCache.put("CUR_CITYNAME", sp.getString("cur_city", "珠海"));
		appCache.put("CUR_CITYALLNAME", sp.getString("cur_city_all", "珠海市"));
		appCache.put("CUR_CITYCODE", sp.getString("cur_code", "0756"));
		appCache.put("CUR_SHORTNAME", sp.getString("cur_shortname", "粤"));
		appCache.put("CUR_PROVICENAME", sp.getString("cur_provicename", "广东省"));
		appCache.put("CUR_PROVICECODE", sp.getString("cur_provicecode", "gd"));
		appCache.put("CUR_CITYGEOINFO",
				sp.getString("cur_cityGeoInfo", "113552724,22255899,12"));
		// Location city and demo mode come from "APP_PARAM", not "CITY_INFO".
		appCache.put("CUR_LOCATIONCITY", getPref("CUR_LOCATIONCITY", ""));
		appCache.put("CUR_CITYID",
				sp.getString("cur_city_id", "A6843AC209694942B3D7C341F5ADB292"));
		appCache.put("LAST_MAPVIEWINFO", "");
		appCache.put("DEMO_MODE", getPref("DEMO_MODE", "0"));
		appCache.put("APP_VER", getAppVersion());
		appCache.put("PARAM1", sp.getString("param1", ""));
		appCache.put("PARAM2", sp.getString("param2", ""));
		appCache.put("PARAM3", sp.getString("param3", ""));
	}

	public String getProvinceName() {
		return getCacheString("CUR_PROVICENAME");
	}

	public Object getBackendObject(String key) {
		return getBackend().query(key);
	}

	public String getCityAllName() {
		return getCacheString("CUR_CITYALLNAME");
	}

	public void saveCityInfo(Map city) {

		SharedPreferences sp = getSharedPreferences("CITY_INFO", MODE_PRIVATE);

		// Updates the in-memory cache through the singleton first, then persists the same values
		// below.
		getApp().setCityId((String) city.get("area_id"));
		getApp().setCityName((String) city.get("another_name"));
		getApp().setCityCode((String) city.get("\u533a\u53f7"));
		// Concatenated as y,x,show_level, e.g. y "22.2", x "113.5", level "12" gives
		// "22.2,113.5,12"; a missing entry appears as "null" in the string.
		getApp().setCityGeoInfo(
				(String) city.get("y")
						+ ","
						+ (String) city.get("x")
						+ ","
						+ (String) city.get("show_level"));
		getApp().setShortName((String) city.get("\u7b80\u79f0"));
		getApp().setCityAllName((String) city.get("\u533a\u57df\u540d\u79f0"));
		getApp().setProvinceName((String) city.get("p_name"));
		getApp().setParam1((String) city.get("baidu_code"));

		// Each value is committed separately under the key initCityCache reads back. Every city
		// entry is cast to String, so a non-String value throws ClassCastException.
		sp.edit().putString("cur_city_id",
				(String) city.get("area_id")).commit();
		sp.edit().putString("cur_city",
				(String) city.get("another_name")).commit();
		sp.edit().putString("cur_code",
				(String) city.get("\u533a\u53f7")).commit();
		sp.edit().putString(
				"cur_cityGeoInfo",
				(String) city.get("y") + ","
						+ (String) city.get("x") + ","
						+ (String) city.get("show_level"))
				.commit();
		sp.edit().putString("cur_shortname",
				(String) city.get("\u7b80\u79f0")).commit();
		sp.edit().putString("cur_city_all",
				(String) city.get("\u533a\u57df\u540d\u79f0"))
				.commit();
		sp.edit().putString("cur_provicename",
				(String) city.get("p_name")).commit();
		sp.edit().putString("param1",
				(String) city.get("baidu_code")).commit();
	}

	public FileCache utils;
}

/*
 * Application object that sets up shared services at start. It reads its settings from resources,
 * chooses debug or release values, and initialises the map manager, crash handler, push client and
 * core client. It then restores third-party login state from saved prefs. A static instance lets
 * code without a Context reach it through getInstance, which throws until onCreate has stored it.
 * It also routes activity lifecycle and error reports to the analytics agent, and keeps location,
 * address and push-tag state for other screens.
 */
package com.evravik.autotraffic.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.helpers.ActivityHelper;
import com.evravik.core.client.CoreClient;
import com.evravik.core.debug.DebugLogger;
import com.evravik.core.exception.CrashHandler;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.FileCache;
import com.huz.alert.AlertBuilder;
import com.tencent.connect.auth.QQAuth;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MyApp extends UserApp {
	/**
	 * Holds the last tag string used for push; updatePushTags compares the requested tags with the
	 * saved pref to decide whether to send them.
	 */
	public String pushTags = "";
	public String defaultPushTags = "";

	public QQAuth qqAuth;

	public boolean wxLoggedIn = false;

	public CoreClient coreClient;

	public String baiduApiKey;
	public String appId;
	public String appSecret;
	public String appName;

	public BMapManager mapManager;
	public MKTransitRoutePlan transitRoutePlan;
	public boolean locationEnabled = true;

	protected LocationClient locationClient;
	protected BDLocation lastLocation;
	protected String address;

	public SensorEventListener sensorListener;
	public SensorManager sensorManager;

	private String debugHost = "";
	private String releaseTitle = "";
	private String releaseHost = "";

	public static boolean debugTestMode;

	public static boolean loggingEnabled = true;

	public Map requestHeaders = new HashMap();
	public Map requestParams = new HashMap();
	public String cityName = "";
	/**
	 * Set in onCreate; resolveInstance returns it and fills it from a Context only while it is
	 * still null.
	 */
	static MyApp instance2;
	int pushOperation = 0;

	/**
	 * Push debug logging follows the app's debug mode, and the notification builders are
	 * registered after init.
	 */
	private void initPush() {

		JPushInterface.setDebugMode(debugMode);
		JPushInterface.init(getApplicationContext());

		// 自定义通知样式
		initPushBuilders();
	}

	private void initPushBuilders() {
		BasicPushNotificationBuilder defBuilder = new BasicPushNotificationBuilder(
				this);
		defBuilder.statusBarDrawable = R.drawable.app_ic;
		defBuilder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		defBuilder.notificationDefaults = Notification.DEFAULT_SOUND;
		// Registers the plain style under builder id 1 and the custom layout below under builder
		// id 2.
		JPushInterface.setPushNotificationBuilder(1, defBuilder);

		// 带自定义layout样式

		CustomPushNotificationBuilder builder2 = new CustomPushNotificationBuilder(
				this, R.layout.push_normal_view, R.id.top_title, R.id.tv_title,
				R.id.webview);
		builder2.layoutIconDrawable = R.drawable.app_ic;
		builder2.developerArg0 = "developerArg2";
		JPushInterface.setPushNotificationBuilder(2, builder2);
	}

	public static MyApp getInstance() {
		return resolveInstance(null);
	}

	/**
	 * Starts the launcher home screen, which sends this app to the background; the new-task flag
	 * lets a non-activity Context start it.
	 */
	public static void obtainApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		context.startActivity(intent);
	}

	public static void logDebug2(String txt) {
		if (debugMode)
			DebugLogger.log(logTag, txt, getInstance().userTag);
	}

	/**
	 * Only a non-null context can fill the instance, and only when none is stored yet. getInstance
	 * passes null, so it relies on onCreate having set the field and throws otherwise.
	 */
	private static MyApp resolveInstance(Context context) {
		if (context != null) {
			if (instance2 == null) {
				instance2 = (MyApp) context.getApplicationContext();
			}
		}

		if (instance2 == null)
			throw new RuntimeException("cur app context未初始化");
		return instance2;
	}

	@Override
	public void onActivityAttached(Activity act) {
		// Reports a pause for the activity to the analytics agent before the base class attaches
		// it.
		MobclickAgent.onPause(act);

		super.onActivityAttached(act);
	}

	public void setLastLocation(BDLocation location) {
		lastLocation = location;
	}

	public void setLocationClient(LocationClient locClient) {
		locationClient = locClient;
	}

	@Override
	public void onEventReport(String s) {
		// 报bug到服务器
		MobclickAgent.reportError(this, s);
		super.onEventReport(s);
	}

	/**
	 * Tags are sent only when they differ from the saved jpush_tags pref, but a non-null alias
	 * alone also triggers a call. The LinkedHashSet keeps the tag order and drops repeated tags.
	 * Example: with "a,b" saved and a null alias, tags "a,b" send nothing, while "a,a,c" sends {a,
	 * c}.
	 */
	public void updatePushTags(String alias, String tags) {
		pushTags = getPref("jpush_tags", "");
		Set<String> tagSet = null;

		if (!pushTags.equals(tags)) {
			pushTags = tags;
			String tagArr[] = tags.split(",");
			tagSet = new LinkedHashSet<String>();
			for (String tag : tagArr) {
				tagSet.add(tag);
			}
		}

		if (alias != null || tagSet != null) {
			JPushTagCallback callback = new JPushTagCallback(this);
			pushOperation = 1;
			JPushInterface.setAliasAndTags(getApplicationContext(), alias,
					tagSet, callback);
		}
	}

	/**
	 * 开启或关闭GPS定位，不弹出用户提示，无自动开启GPS功能
	 * 
	 * @param isOpen
	 */
	public void setGpsEnabled(boolean isOpen) {
		// 获取定位控件
		LocationClient lc = getLocationClient();
		// Does nothing when no location client has been set. The client is stopped and restarted
		// only when the GPS flag actually changes, so that the new option takes effect.
		if (lc != null) {
			LocationClientOption md = lc.getLocOption();
			boolean isEnabled = md.isOpenGps();
			if (isEnabled != isOpen) {
				lc.stop();
				md.setOpenGps(isOpen);
				lc.setLocOption(md);
				lc.start();
			}
		}
	}

	/**
	 * 有openid和token信息且没过期则自动重新登录
	 */
	public void initQQAuth() {
		qqAuth = QQAuth.createInstance(
				getResources().getString(R.string.qq_app_id),
				this);

		String openId = getInstance().getPref("qq_openid", "");
		String accessToken = getInstance().getPref("qq_access_token", "");
		String expires = getInstance().getPref("qq_expires_in", "");
		// The pref holds the expiry as epoch milliseconds. Subtracting now and dividing by 1000
		// gives the seconds left; for example, an expiry 60,000 ms ahead yields 60. An empty pref
		// gives 0, which skips restoring the session.
		long expiresIn = expires.length() > 0 ? (Long.parseLong(expires) - System
				.currentTimeMillis()) / 1000 : 0L;

		if (openId.length() > 0 && accessToken.length() > 0 && expiresIn > 0) {
			qqAuth.setOpenId(this, openId);
			qqAuth.setAccessToken(accessToken, String.valueOf(expiresIn));
		}
	}

	@Override
	public void setCurrentActivity(Activity act) {
		MobclickAgent.onResume(act);
		super.setCurrentActivity(act);
	}

	/**
	 * 初始化显示地图
	 */
	public void initBaiduMap(Context context) {
		if (mapManager == null) {
			mapManager = new BMapManager(context);
		}

		// init runs on every call, even when the manager already exists; a false result only shows
		// a toast.
		if (!mapManager.init(baiduApiKey, new BaiduMapListener())) {
			Toast.makeText(instance2.getApplicationContext(),
					"BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public AlertDialog.Builder newDialogBuilder(Context context) {
		return new AlertBuilder(context);
	}

	/**
	 * Uses the same expiry rule as initQQAuth: the user counts as logged in only when an open id,
	 * a token and a future expiry are all stored.
	 */
	public void checkWxLogin() {
		String openId = getInstance().getPref("wx_openid", "");
		String accessToken = getInstance().getPref("wx_access_token", "");
		String expires = getInstance().getPref("wx_expires_in", "");
		long expiresIn = expires.length() > 0 ? (Long.parseLong(expires) - System
				.currentTimeMillis()) / 1000 : 0L;

		if (openId.length() > 0 && accessToken.length() > 0 && expiresIn > 0) {
			wxLoggedIn = true;
		} else {
			wxLoggedIn = false;
		}
	}

	public void setAddress(String addr) {
		address = addr;
	}

	@Override
	protected void loadConfig() {
		// Reads the debug flag and the host strings again, then picks the server address by mode
		// and sets the API key before the base class loads the rest.
		debugMode = isDebugEnabled();
		Resources r = getResources();
		debugHost = r.getString(R.string.debug_host);
		releaseTitle = r.getString(R.string.release_title);
		releaseHost = r.getString(R.string.release_host);

		if (debugMode)
			serverAddrs = debugHost;
		else
			serverAddrs = releaseTitle;

		apiKey = releaseHost;

		super.loadConfig();
	}

	public void showLoginRequiredDialog(Context context) {
		AlertDialog.Builder builder = UserApp.createDialogBuilder(context);
		builder.setTitle("温馨提示");
		builder.setMessage("很抱歉！该操作需要用户登录后才能执行！您可能还没有登录或登录已经超时，请您重新登录！");
		// The confirm button's listener gets this app and the calling Context; the cancel button
		// only closes the dialog.
		builder.setPositiveButton("确定", new LoginPromptListener(this, context));
		builder.setNegativeButton("取消", null);
		AlertDialog ad = builder.create();
		ad.show();
	}

	public String buildServiceUrl() {
		return "http://" + getServerAddr() + "/services/servlet/simple?v="
				+ clientId + "&dataType=json&auth=" + deviceName;
	}

	/**
	 * The resource value only seeds the IS_DEBUG_ENABLED pref on first run; after that the stored
	 * pref wins, so changing the resource has no effect until the pref is cleared. Any text other
	 * than "true", in any case, reads as false.
	 */
	public boolean isDebugEnabled() {
		Resources res = getResources();
		boolean result = Boolean
				.valueOf(res.getString(R.string.is_debug_enabled));
		if (UserApp.getApp().getPref("IS_DEBUG_ENABLED", null) == null) {
			UserApp.getApp().putPref("IS_DEBUG_ENABLED",
					String.valueOf(result));
		} else {
			result = Boolean.valueOf(UserApp.getApp().getPref(
					"IS_DEBUG_ENABLED", "false"));
		}

		return result;
	}

	public LocationClient getLocationClient() {
		return locationClient;
	}

	public BDLocation getLastLocation() {
		return lastLocation;
	}

	public String getAddress() {
		return address;
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate() {
		super.onCreate();
		ApplicationInfo appInfo = null;
		// If the package lookup fails, appInfo stays null and the map API key is left unset.
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Must be stored before checkWxLogin and initQQAuth run, because both reach the app
		// through getInstance.
		instance2 = this;
		utils = new FileCache(getFilesDir() + "/image");

		Resources r = getResources();
		deviceName = r.getString(R.string.device_name);
		userTag = r.getString(R.string.debug_tag);

		clientId = r.getString(R.string.client_id);
		secretKey = r.getString(R.string.app_key);
		debugMode = isDebugEnabled();

		debugHost = r.getString(R.string.debug_host);
		releaseTitle = r.getString(R.string.release_title);
		releaseHost = r.getString(R.string.release_host);

		if (appInfo != null)
			baiduApiKey = appInfo.metaData.getString("com.baidu.lbsapi.API_KEY");

		appId = r.getString(R.string.app_id);
		appSecret = r.getString(R.string.app_secret);
		defaultPushTags = r.getString(R.string.default_push_tag);
		appName = r.getString(R.string.app_name);
		loginState = R.drawable.app_ic;

		ActivityHelper.setEnabled(debugMode);
		ActivityHelper.setSessionTimeout(10 * 60 * 1000);

		// The map manager needs baiduApiKey, so it is initialised only after the key has been
		// read.
		initBaiduMap(this);

		new CrashHandler().init(getApplicationContext());

		initPush();

		coreClient = new CoreClient(this, appName, appId);
		coreClient.setEnabled(true);

		// Third-party login state is restored last, once the instance and prefs are ready.
		checkWxLogin();
		initQQAuth();
	}

	@Override
	public void onTerminate() {
		// Releases the map manager and clears the field, so that a later initBaiduMap would create
		// a new one.
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}

		super.onTerminate();
	}
}

/*
 * Starts outside activities with intents and reports a missing handler as a toast instead of
 * letting ActivityNotFoundException escape, plus two status checks through system services.
 */
package com.evravik.core.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import com.evravik.core.user.UserApp;

/**
 * 打开外部界面（浏览器、拨号、应用市场、定位设置）与网络、GPS 状态判断
 */
public class IntentUtils {

	/**
	 * 用系统浏览器（或能处理该地址的应用）打开网址
	 */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// A non-Activity context such as the application needs FLAG_ACTIVITY_NEW_TASK, or
		// startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			UserApp.showToast(context, "没有可以打开该链接的应用");
		}
	}

	/**
	 * 打开拨号界面并填好号码，由用户拨出
	 */
	public static void dial(Context context, String phoneNumber) {
		// ACTION_DIAL only fills in the number, so no call permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			UserApp.showToast(context, "无法拨打电话");
		}
	}

	/**
	 * 在应用市场打开应用详情
	 */
	public static void openMarket(Context context, String packageName) {
		// The market: scheme needs an installed store app; without one, the catch shows the toast.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			UserApp.showToast(context, "没有安装应用市场");
		}
	}

	/**
	 * 打开系统定位设置，返回时以 requestCode 回到 activity
	 */
	public static void openLocationSettings(Activity activity, int requestCode) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			// Falls back to the main settings screen; this second start is outside the try, so its
			// failure propagates.
			activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), requestCode);
		}
	}

	public static boolean isGpsEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Checks only the GPS provider; network-based location being on does not count.
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when no network is active, which reads as unavailable.
		return info != null && info.isConnected();
	}
}

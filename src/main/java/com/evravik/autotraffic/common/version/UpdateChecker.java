/*
 * Queries the version service and stores the result in static fields shared app-wide, versionInfo
 * and downloadUrl. A single instance keeps the last badge views and handler passed to the static
 * entry points, so later checks keep updating them; the manual entry sets the badges, the
 * automatic one sets the handler. onVersionResult runs for each reply, updating badges and posting
 * MSG_NEW_VERSION before auto decides whether to prompt. Choosing to update starts UpdateService
 * with the app name and icon.
 */
package com.evravik.autotraffic.common.version;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.evravik.autotraffic.R;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;

import java.util.Map;

/**
 * 版本检查：向 itravel-appVersion 服务报当前版本，有新版本时点亮小红点、通知 handler；
 * 手动检查时弹框询问是否下载（UpdateService 下载 downloadUrl），已是最新时提示。
 */
public class UpdateChecker {
	/** 发给 handler 的消息：有新版本，obj 为 VersionInfo */
	public static final int MSG_NEW_VERSION = 30;

	/** 新版本的下载地址，UpdateService 从这里取 */
	public static String downloadUrl;
	/**
	 * Starts with local defaults: empty code, info and url, versionName from the app, hasUpdate
	 * false.
	 */
	private static VersionInfo versionInfo = new VersionInfo();
	private static UpdateChecker instance;

	private ImageView[] badgeViews;
	private Handler handler;

	public static class VersionInfo {
		public String versionCode = "";
		/**
		 * Filled when the object is made, so each new VersionInfo carries the app's version until
		 * overwritten.
		 */
		public String versionName = UserApp.getAppVersion();
		public String updateInfo = "";
		public String downloadUrl = "";
		public boolean hasUpdate = false;
	}

	/**
	 * synchronized so two threads cannot each create an instance.
	 */
	public static synchronized UpdateChecker getInstance() {
		if (instance == null) {
			instance = new UpdateChecker();
		}
		return instance;
	}

	/**
	 * 最近一次检查得到的版本信息，尚未检查时是本机版本
	 */
	public static VersionInfo getVersionInfo() {
		return versionInfo;
	}

	/**
	 * 手动检查（设置界面）：结果同时反映到传入的小红点上
	 */
	public static void checkUpdate(Activity activity, ImageView[] badgeViews) {
		// The badges stay stored after this check, so later automatic checks update them too.
		getInstance().badgeViews = badgeViews;
		getInstance().checkUpdate(activity, UserApp.getAppVersion(), true, false);
	}

	/**
	 * 自动检查（主界面）：有新版本时通知 handler
	 */
	public static void checkUpdate(Context context, Handler handler) {
		getInstance().handler = handler;
		getInstance().checkUpdate(context, UserApp.getAppVersion(), false, true);
	}

	/**
	 * @param version      本机版本名
	 * @param showProgress 请求时是否显示进度框
	 * @param auto         自动检查：不弹更新框，也不提示“已是最新版本”
	 */
	public void checkUpdate(final Context context, String version, boolean showProgress, final boolean auto) {
		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(), "itravel-appVersion",
				UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
		request.addParam("version", version);
		// Manual checks pass true here and to the callback; automatic checks run without a
		// progress box.
		request.setShowProgress(showProgress);
		ApiClient.execute(request, new ApiCallback(context, showProgress) {
			@Override
			public void onSuccess(Object result) {
				onVersionResult(context, (Map) ((ApiResponse) result).getData(), auto);
			}

			@Override
			public void onError(String code, String message) {
				// Automatic checks swallow errors; manual ones fall back to ApiCallback's own
				// error handling.
				if (!auto) {
					super.onError(code, message);
				}
			}
		});
	}

	void onVersionResult(final Context context, Map data, boolean auto) {
		VersionInfo info = new VersionInfo();
		info.versionCode = DataUtils.toStringValue(data.get("version_code"));
		info.versionName = DataUtils.toStringValue(data.get("version_name"));
		info.updateInfo = DataUtils.toStringValue(data.get("update_info"));
		info.downloadUrl = DataUtils.toStringValue(data.get("download_url"));
		// Only the exact value 1 counts as an update; any other value does not.
		info.hasUpdate = "1".equals(DataUtils.toStringValue(data.get("has_update")));
		versionInfo = info;
		// A check without an update clears downloadUrl, so an address from an earlier check is not
		// kept.
		downloadUrl = info.hasUpdate ? info.downloadUrl : null;

		if (badgeViews != null) {
			for (ImageView badge : badgeViews) {
				// Null entries in the array are skipped.
				if (badge != null) {
					badge.setVisibility(info.hasUpdate ? View.VISIBLE : View.GONE);
				}
			}
		}
		if (info.hasUpdate && handler != null) {
			Message msg = handler.obtainMessage(MSG_NEW_VERSION, info);
			handler.sendMessage(msg);
		}
		// Badges and the handler are updated before this point, so automatic checks still reach
		// them.
		if (auto) {
			return;
		}
		if (!info.hasUpdate) {
			UserApp.showToast(context, "当前已是最新版本");
			return;
		}
		UserApp.createDialogBuilder(context).setTitle("发现新版本 " + info.versionName)
				.setMessage(info.updateInfo)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(context, UpdateService.class);
						intent.putExtra("appName", context.getString(R.string.app_name));
						intent.putExtra("iconResid", context.getApplicationInfo().icon);
						context.startService(intent);
					}
				})
				.setNegativeButton("以后再说", null).show();
	}
}

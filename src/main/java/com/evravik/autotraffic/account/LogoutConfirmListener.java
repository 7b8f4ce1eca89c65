/*
 * Runs when logout is confirmed. It clears the stored credentials of whichever third-party login
 * is in use, then hands over to MyInfoController.logout for the common steps.
 */
package com.evravik.autotraffic.account;

import android.content.DialogInterface;

import com.evravik.autotraffic.common.AppConstants;
import com.evravik.autotraffic.main.MyApp;

/**
 * 注销确认监听器
 *
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final LogoutClickListener parent;

	LogoutConfirmListener(LogoutClickListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		// The default "" matches neither login type, so only the common logout runs.
		String loginType = MyApp.getInstance().getPref(AppConstants.LOGIN_TYPE_KEY, "");
		if (AppConstants.LOGIN_TYPES.get("qq2").equals(loginType)) {
			MyApp.getInstance().qqAuth.logout(this.parent.controller.activity);
			MyApp.getInstance().putPref("qq_openid", null);
			MyApp.getInstance().putPref("qq_access_token", null);
			MyApp.getInstance().putPref("qq_expires_in", null);
		} else if (AppConstants.LOGIN_TYPES.get("wx").equals(loginType)) {
			// For WeChat only the in-memory flag and the saved tokens are cleared; unlike the QQ
			// branch, there is no SDK logout call.
			MyApp.getInstance().wxLoggedIn = false;
			MyApp.getInstance().putPref("wx_openid", null);
			MyApp.getInstance().putPref("wx_access_token", null);
			MyApp.getInstance().putPref("wx_refresh_token", null);
			MyApp.getInstance().putPref("wx_expires_in", null);
		}
		this.parent.controller.logout();
	}
}

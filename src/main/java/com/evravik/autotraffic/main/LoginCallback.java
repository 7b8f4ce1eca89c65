/*
 * Handles the automatic login request. On success it records the login type as local and flags the
 * cached login state as possibly changed. It also stores the current user key as the session id
 * and the current epoch-millisecond time, so that the welcome screen can reuse the session for up
 * to 1200 seconds. Failures are ignored.
 */
package com.evravik.autotraffic.main;

import android.content.Context;

import com.evravik.autotraffic.common.AppConstants;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.Date;

class LoginCallback extends ApiCallback {
    final WelcomeActivity activity;

    LoginCallback(WelcomeActivity welcomeactivity, Context context, boolean flag) {
        super(context, flag);
        activity = welcomeactivity;
    }

    public void onLoginResponse(ApiResponse response) {
        UserApp.getApp().putPref(AppConstants.LOGIN_TYPE_KEY, (String) AppConstants.LOGIN_TYPES.get("local"));
        UserApp.getApp().putCache("lastLoginStatMayChanged", "1");
        UserApp.getApp().putPref("lastLoginSessionId", UserApp.getApp().userKey);
        String curDate = String.valueOf((new Date()).getTime());
        UserApp.getApp().putPref("lastLoginTime", curDate);
    }

    @Override
    public void onSuccess(Object obj) {
        onLoginResponse((ApiResponse) obj);
    }

    @Override
    public void onFailure(String s, String s1) {
    }
}

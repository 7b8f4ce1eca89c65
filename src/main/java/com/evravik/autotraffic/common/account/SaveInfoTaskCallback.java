/*
 * Save-info callback whose success path first records the local login type as a preference and
 * then refreshes the activity. Unlike the profile callbacks, it treats every failure as a logout:
 * it shows the message as a long toast, stamps MYINFO_UPDATE, resets and saves the user info and
 * shows the logged-out view.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.autotraffic.common.AppConstants;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.user.UserApp;

class SaveInfoTaskCallback extends ApiCallback<ApiResponse> {
    final PhoneBindActivity owner;

    SaveInfoTaskCallback(PhoneBindActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        // Stores the value that LOGIN_TYPES maps to "local" under LOGIN_TYPE_KEY before the
        // refresh runs.
        UserApp.getApp().putPref(AppConstants.LOGIN_TYPE_KEY, (String) AppConstants.LOGIN_TYPES.get("local"));
        owner.activity.refresh();
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        UserApp.showLongToast(getContext(), errorMessage);
        UserApp.getApp().putCache("MYINFO_UPDATE", System.currentTimeMillis());
        UserApp.getApp().resetUserInfo();
        UserApp.getApp().saveUserInfo();
        owner.activity.showLoggedOut();
    }
}

/*
 * Profile request callback that shows returned user data as a Map through showUserInfo. Every
 * failure shows its message as a long toast. Error code L1 alone logs the user out locally: it
 * records MYINFO_UPDATE, resets and saves the user info and shows the logged-out view.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.user.UserApp;

import java.util.Map;

class ProfileUpdateTaskCallback extends ApiCallback<ApiResponse> {
    final PhoneBindActivity owner;

    ProfileUpdateTaskCallback(PhoneBindActivity owner, Context context, boolean isShowProgressBar) {
        super(context, isShowProgressBar);
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        Map data = (Map) result.getData();
        owner.activity.showUserInfo(data);
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        UserApp.showLongToast(owner.activity, errorMessage);
        if (errorCode.equals("L1")) {
            // The current time goes under MYINFO_UPDATE before the stored user info is cleared and
            // saved.
            UserApp.getApp().putCache("MYINFO_UPDATE", System.currentTimeMillis());
            UserApp.getApp().resetUserInfo();
            UserApp.getApp().saveUserInfo();
            owner.activity.showLoggedOut();
        }
    }
}

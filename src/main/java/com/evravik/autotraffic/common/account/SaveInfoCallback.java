/*
 * Callback for saving user info. Success refreshes the activity. Every failure, whatever its code,
 * shows the message as a long toast, stamps MYINFO_UPDATE, clears and saves the user info and
 * shows the logged-out view.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

class SaveInfoCallback extends ApiCallback<ApiResponse> {
    final PhoneBindActivity owner;

    SaveInfoCallback(PhoneBindActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse result) {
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

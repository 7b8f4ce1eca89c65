/*
 * Callback for the reset-password request that pairs a fixed success toast with a return to login
 * using the phone and password given to its constructor. A failure only shows the server's
 * message, and the activity stays where it is.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.user.UserApp;

class FindPasswordResetTaskCallback extends ApiCallback<ApiResponse> {
    final FindPasswordActivity activity;
    /**
     * Kept as final fields so the success path uses the values from the moment the request was
     * made, not the fields' current text.
     */
    private final String phone;
    private final String password;

    FindPasswordResetTaskCallback(FindPasswordActivity activity, Context context, String phone, String password) {
        super(context);
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        UserApp.showToast(activity, "密码修改成功！");
        activity.returnToLogin(phone, password);
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        UserApp.showToast(activity, errorMessage);
    }
}

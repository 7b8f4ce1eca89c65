/*
 * Callback for the change-password request. Success shows a fixed confirmation toast and closes
 * the activity. Failure shows the server's error message and leaves the activity open.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

class ResetPasswordSuccessCallback extends ApiCallback<ApiResponse> {
    final ResetPasswordActivity activity;

    ResetPasswordSuccessCallback(ResetPasswordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        UserApp.showToast(activity, "修改密码成功！");
        activity.finish();
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        UserApp.showToast(activity, errorMessage);
    }
}

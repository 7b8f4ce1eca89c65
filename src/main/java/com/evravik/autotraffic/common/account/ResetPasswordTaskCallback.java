/*
 * Change-password callback whose constructor forwards a tag to ApiCallback along with the context.
 * Success shows a fixed toast and finishes the activity. Failure only shows the server's error
 * message.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.user.UserApp;

class ResetPasswordTaskCallback extends ApiCallback<ApiResponse> {
    final ResetPasswordActivity activity;

    ResetPasswordTaskCallback(ResetPasswordActivity activity, Context context, String tag) {
        super(context, tag);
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

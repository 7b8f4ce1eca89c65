/*
 * Callback for the request that sends the SMS code. On success it starts the activity's code
 * countdown for the phone number stored at construction. On failure it shows a fixed send-failed
 * toast and ignores the server's code and message.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

class SmsSendCallback extends ApiCallback<ApiResponse> {
    final FindPasswordActivity activity;
    private final String phone;

    SmsSendCallback(FindPasswordActivity activity, Context context, String phone) {
        super(context);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        activity.startCodeCountdown(phone);
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        UserApp.showToast(activity, "短信验证码发送失败，请重新申请！");
    }
}

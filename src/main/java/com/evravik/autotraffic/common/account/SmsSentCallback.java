/*
 * Handles a verification-code send reply for RegisterActivity in the same way as CodeSentCallback.
 * On success it shows a toast naming the number now in the phone field and notifies the activity
 * through onVerifyCodeSent. On failure it shows the server message as a toast.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.user.UserApp;

class SmsSentCallback extends ApiCallback {
	final RegisterActivity activity;

	SmsSentCallback(RegisterActivity registerActivity, Context ctx){
        super(ctx);
        activity = registerActivity;
    }

	public void handleSmsSent(ApiResponse msg) {
		UserApp.showToast(activity, "验证码短信已发送到" + activity.phoneEdit.getText().toString());
		activity.onVerifyCodeSent(activity.phoneEdit.getText().toString());
	}

	@Override
	public void onSuccess(Object result) {
		handleSmsSent((ApiResponse) result);
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
        UserApp.showToast(activity, errMsg);
    }
}

/*
 * Receives the result of a verification-code request for the registration screen. On success it
 * shows a toast naming the target number and notifies the activity. On failure it shows the
 * server's message as a toast.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

class CodeSentCallback extends ApiCallback {
	final RegisterActivity activity;

	CodeSentCallback(RegisterActivity registerActivity, Context ctx){
        super(ctx);
        activity = registerActivity;
    }

	public void handleCodeSent(ApiResponse msg) {
		// The toast and the activity call both read the phone field when the reply arrives, not
		// when the request was sent.
		UserApp.showToast(activity, "验证码短信已发送到" + activity.phoneEdit.getText().toString());
		activity.onVerifyCodeSent(activity.phoneEdit.getText().toString());
	}

	@Override
	public void onSuccess(Object result) {
		handleCodeSent((ApiResponse) result);
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
        UserApp.showToast(activity, errMsg);
    }
}

/*
 * Handles a registration reply by returning the result to the caller instead of logging in. On
 * success it shows a toast and puts the response's user map in an Intent aimed at
 * activity.resultClass, as the "data" extra. It then sets RESULT_OK with that Intent and finishes
 * the activity. On failure it shows the server message as a toast.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;
import android.content.Intent;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.io.Serializable;
import java.util.Map;

class RegisterResultCallback extends ApiCallback {
	final RegisterActivity activity;
	
	RegisterResultCallback(RegisterActivity registerActivity, Context ctx, String server_data){
        super(ctx, server_data);
        activity = registerActivity;
    }

	public void handleRegisterResult(ApiResponse msg) {
		Map userInfo = (Map) msg.getData();
		UserApp.showToast(activity, "注册成功！");
		Intent intent = new Intent(activity, activity.resultClass);
		intent.putExtra("data", (Serializable) userInfo);
		activity.setResult(RegisterActivity.RESULT_OK, intent);
		activity.finish();
	}

	@Override
	public void onSuccess(Object result) {
		handleRegisterResult((ApiResponse) result);
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
        UserApp.showToast(activity, errMsg);
    }
}

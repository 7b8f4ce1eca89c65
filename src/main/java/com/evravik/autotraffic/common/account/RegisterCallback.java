/*
 * Handles a registration reply for RegisterActivity and keeps the mobile number and password it
 * was built with. On success it shows a registration-success toast and logs in with those same
 * credentials. On failure it shows the server message as a toast. The server_data string is passed
 * only to the ApiCallback constructor.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

class RegisterCallback extends ApiCallback {
	final RegisterActivity activity;
	private final String mobile;
	private final String password;
	
	RegisterCallback(RegisterActivity registerActivity, Context ctx, String server_data, String mobileNum, String passWord){
        super(ctx, server_data);
        activity = registerActivity;
        mobile = mobileNum;
        password = passWord;
    }
	
	
	public void handleRegisterDone(ApiResponse msg) {
		UserApp.showToast(activity, "注册成功！");
		activity.login(mobile, password);
	}

	@Override
	public void onSuccess(Object result) {
		handleRegisterDone((ApiResponse) result);
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
        UserApp.showToast(activity, errMsg);
    }
}

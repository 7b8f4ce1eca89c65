/*
 * Handles a registration reply for RegisterActivity. On success it shows a toast and calls login
 * with the mobile number and password kept from construction; on failure it shows the server
 * message as a toast. It behaves like RegisterCallback, except that the base ApiCallback is built
 * from the context alone.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.user.UserApp;

class RegisterSuccessCallback extends ApiCallback {
	final RegisterActivity activity;
	private final String mobile;
	private final String password;
	
	RegisterSuccessCallback(RegisterActivity registerActivity, Context ctx, String userMobile, String userPassword){
        super(ctx);
        activity = registerActivity;
        mobile = userMobile;
        password = userPassword;
    }

    
	public void handleRegisterSuccess(ApiResponse msg) {
		UserApp.showToast(activity, "注册成功！");
		activity.login(mobile, password);
	}

	@Override
	public void onSuccess(Object result) {
		handleRegisterSuccess((ApiResponse) result);
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
        UserApp.showToast(activity, errMsg);
    }
}

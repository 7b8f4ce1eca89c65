/*
 * Handles the result of a bind request made from the phone-binding screen. On success it looks up
 * the login type in AppConstants.LOGIN_TYPES by the key given at construction and stores it as a
 * preference. It then tells the owner's activity that the user changed. On failure it shows a long
 * toast.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.autotraffic.common.AppConstants;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

class LoginCallback extends ApiCallback {
	final PhoneBindActivity owner;
	private final String key;
	
	LoginCallback(PhoneBindActivity bindActivity, Context ctx, String key){
        super(ctx);
        owner = bindActivity;
        this.key = key;
    }

	public void handleBindResult(ApiResponse resp) {
		UserApp.getApp().putPref(AppConstants.LOGIN_TYPE_KEY, (String) AppConstants.LOGIN_TYPES.get(key));
		owner.activity.onUserChanged();
	}

	@Override
	public void onSuccess(Object result) {
		handleBindResult((ApiResponse) result);
	}

	@Override
	public void onFailure(String errorCode, String errorMessage) {
		// Error code RG1 shows a fixed prompt asking the user to bind a phone number, instead of
		// the server's text.
		if("RG1".equals(errorCode)){
			UserApp.showLongToast(getContext(), "未绑定手机号，请进行绑定！");
		}else {
			UserApp.showLongToast(getContext(), errorMessage);
		}
	}
}

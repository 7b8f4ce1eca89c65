/*
 * Receives the server answer to a login request. On success, the member map in the ApiResponse
 * data goes with the submitted user name and password to LoginActivity.onLoginSuccess; on failure,
 * the server message is toasted.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.Map;

/**
 * 后台登录（不显示进度框）：成功时以返回的会员信息完成登录，失败时提示服务端信息
 */
class LoginRequestCallback extends ApiCallback {
	final LoginActivity activity;
	private final String userName;
	private final String password;

	LoginRequestCallback(LoginActivity loginActivity, Context ctx, String userName, String password) {
		// Short form: no progress dialog and no message.
		this(loginActivity, ctx, false, null, userName, password);
	}

	LoginRequestCallback(LoginActivity loginActivity, Context ctx, boolean showProgress, String message, String userName, String password) {
		super(ctx, showProgress, message);
		activity = loginActivity;
		this.userName = userName;
		this.password = password;
	}

	@Override
	public void onSuccess(Object result) {
		// Assumes the result is an ApiResponse whose data is a Map; anything else throws
		// ClassCastException.
		activity.onLoginSuccess(userName, password, (Map) ((ApiResponse) result).getData());
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
		UserApp.showToast(activity, errMsg);
	}
}

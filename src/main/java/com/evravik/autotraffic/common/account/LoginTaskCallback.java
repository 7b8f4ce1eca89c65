/*
 * The same login callback, always built with showProgress true and the given message.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

/**
 * 带进度提示的登录，结果处理同 LoginRequestCallback
 */
class LoginTaskCallback extends LoginRequestCallback {

	LoginTaskCallback(LoginActivity loginActivity, Context ctx, String message, String userName, String password) {
		super(loginActivity, ctx, true, message, userName, password);
	}
}

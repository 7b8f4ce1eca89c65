/*
 * Any editor action in the password field, such as the keyboard's done key, calls onLoginClick.
 * Returning false keeps the framework's default handling.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 密码框的键盘动作即提交登录
 */
class LoginPasswordEditorActionListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;

	LoginPasswordEditorActionListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.onLoginClick();
		return false;
	}
}

/*
 * Delegates a tap on the login button to LoginActivity.onLoginClick, the same entry the password
 * field's editor action uses.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

/**
 * 登录按钮
 */
class LoginButtonClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginButtonClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View view) {
		activity.onLoginClick();
	}
}

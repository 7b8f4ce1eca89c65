/*
 * Closes LoginActivity, first hiding the keyboard of whatever view currently has focus.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

/**
 * 关闭：收起键盘后关闭登录页
 */
class LoginCloseClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginCloseClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View view) {
		KeyboardUtils.hideKeyboard(activity.getCurrentFocus());
		activity.finish();
	}
}

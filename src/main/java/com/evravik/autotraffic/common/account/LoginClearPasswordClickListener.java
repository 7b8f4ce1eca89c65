/*
 * Empties passwordEdit, hides clearPasswordButton and returns focus to the field, so the user can
 * type again at once.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

/**
 * 清空密码输入框，按钮随之隐藏
 */
class LoginClearPasswordClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClearPasswordClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View view) {
		activity.passwordEdit.setText("");
		activity.clearPasswordButton.setVisibility(View.GONE);
		activity.passwordEdit.requestFocus();
	}
}

/*
 * Empties userNameEdit, hides the tapped clear button and returns focus to the field.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

/**
 * 清空手机号输入框，按钮随之隐藏
 */
class LoginClearUserNameClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClearUserNameClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View view) {
		activity.userNameEdit.setText("");
		// view is the clicked clear button itself, so no activity field is needed to hide it.
		view.setVisibility(View.GONE);
		activity.userNameEdit.requestFocus();
	}
}

/*
 * A tap on the password row focuses passwordEdit, moves the caret to the end of its text and opens
 * the soft keyboard.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

/**
 * 点击密码一行：密码框获得焦点，光标移到末尾并弹出键盘
 */
class LoginRegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginRegisterClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View view) {
		activity.passwordEdit.requestFocus();
		activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
		KeyboardUtils.showKeyboard(activity.passwordEdit);
	}
}

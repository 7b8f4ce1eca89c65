/*
 * Keeps clearUserNameButton in step with the phone-number text: shown while the field has any
 * character, gone once it is empty.
 */
package com.evravik.autotraffic.common.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 手机号有内容时显示清除按钮，清空后隐藏
 */
class LoginUserNameTextWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginUserNameTextWatcher(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Checked after every edit, so pasting or deleting all text updates the button at once.
		activity.clearUserNameButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}

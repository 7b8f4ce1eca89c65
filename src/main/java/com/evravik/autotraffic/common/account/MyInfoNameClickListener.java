/*
 * Clicking the nickname row focuses the activity's usernameText, puts the caret after its last
 * character and opens the soft keyboard on it.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

/**
 * 昵称一行：昵称框获得焦点，光标移到末尾并弹出键盘
 */
class MyInfoNameClickListener implements View.OnClickListener {
	final MyInfoActivity activity;

	MyInfoNameClickListener(MyInfoActivity infoActivity) {
		activity = infoActivity;
	}

	@Override
	public void onClick(View view) {
		activity.usernameText.requestFocus();
		// Selecting at the text length puts the caret at the end, so typing adds to the nickname
		// rather than replacing it.
		activity.usernameText.setSelection(activity.usernameText.getText().length());
		KeyboardUtils.showKeyboard(activity.usernameText);
	}
}

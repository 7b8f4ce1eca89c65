/*
 * Any editor action in the email field calls onSaveClick. Returning false keeps the framework's
 * default handling.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 邮箱框的键盘动作即保存
 */
class MyInfoEmailEditorActionListener implements TextView.OnEditorActionListener {
	final MyInfoActivity activity;

	MyInfoEmailEditorActionListener(MyInfoActivity infoActivity) {
		activity = infoActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.onSaveClick();
		return false;
	}
}

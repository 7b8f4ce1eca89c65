/*
 * Editor action handler on the registration form that requests a verification code for any action.
 * It returns false so the default editor action still runs.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

class SendCodeEditorListener implements TextView.OnEditorActionListener {
	final RegisterActivity activity;

	SendCodeEditorListener(RegisterActivity registerActivity){
        activity = registerActivity;
    }

	@Override
	public boolean onEditorAction(TextView textView, int i, KeyEvent keyevent) {
		activity.sendVerifyCode();
		return false;
	}
}

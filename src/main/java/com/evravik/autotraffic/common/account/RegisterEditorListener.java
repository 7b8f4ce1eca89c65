/*
 * Editor action handler for the registration form. Any action stops SMS polling and submits the
 * registration, and it returns false so the default editor action still runs.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

class RegisterEditorListener implements TextView.OnEditorActionListener {
	final RegisterActivity activity;

	RegisterEditorListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public boolean onEditorAction(TextView txtview, int myactionId, KeyEvent event) {
		activity.stopSmsPolling();
		activity.submitRegister();
		return false;
	}
}

/*
 * Register button handler that first stops SMS inbox polling and then submits the registration
 * form.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(View view) {
		activity.stopSmsPolling();
		activity.submitRegister();
	}
}

/*
 * Confirm handler for the registration exit dialog. It stops SMS inbox polling and then finishes
 * RegisterActivity, whichever button was pressed.
 */
package com.evravik.autotraffic.common.account;

import android.content.DialogInterface;

class RegisterExitDialogListener implements DialogInterface.OnClickListener {
	final RegisterActivity activity;

	RegisterExitDialogListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		activity.stopSmsPolling();
		activity.finish();
	}
}

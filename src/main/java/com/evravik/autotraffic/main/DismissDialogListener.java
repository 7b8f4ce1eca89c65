/*
 * Dialog button handler that just dismisses the dialog it is attached to.
 */
package com.evravik.autotraffic.main;

import android.content.DialogInterface;

class DismissDialogListener implements
DialogInterface.OnClickListener {
	final MainActivity activity;

	DismissDialogListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Dialog button handler that only dismisses the dialog it is attached to, leaving the screen as it
 * was; the exit prompt uses it for "否".
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;

class DismissClickListener implements
		android.content.DialogInterface.OnClickListener {
	final TaxiAutoDialogHelper taxiAutoDialogHelper;

	DismissClickListener(
			TaxiAutoDialogHelper taxiAutoDialogHelper2) {
		this.taxiAutoDialogHelper = taxiAutoDialogHelper2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

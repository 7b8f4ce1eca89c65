/*
 * Dialog button listener whose only job is to dismiss the dialog that was clicked.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;

/**
 * 关闭对话框
 *
 */
class CloseDialogListener implements DialogInterface.OnClickListener {

	final TaxiAutoCallController owner;

	CloseDialogListener(TaxiAutoCallController controller) {
		this.owner = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// dismiss() closes the dialog without firing its cancel listener, unlike cancel().
		dialog.dismiss();
	}

}

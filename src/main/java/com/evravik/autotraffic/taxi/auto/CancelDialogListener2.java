/*
 * Dialog button listener that closes its dialog by cancelling it.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;

// 取消页面覆盖
class CancelDialogListener2 implements DialogInterface.OnClickListener {

	final TaxiAutoCallController owner;

	CancelDialogListener2(TaxiAutoCallController controller) {
		this.owner = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel() rather than dismiss() also fires any cancel listener set on the dialog before
		// it closes.
		dialog.cancel();
	}

}

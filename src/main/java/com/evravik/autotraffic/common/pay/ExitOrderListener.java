/*
 * Dialog button handler that closes the payment screen owning the given PaymentVerifyCallback,
 * then dismisses the dialog.
 */
package com.evravik.autotraffic.common.pay;

import android.content.DialogInterface;

class ExitOrderListener implements
		android.content.DialogInterface.OnClickListener {
	final PaymentVerifyCallback parent;

	ExitOrderListener(PaymentVerifyCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.finish();
		dialog.dismiss();
	}
}

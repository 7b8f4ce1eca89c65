/*
 * Dialog button handler that dismisses the dialog, then queries the current order by the
 * presenter's order number.
 */
package com.evravik.autotraffic.common.pay;

import android.content.DialogInterface;

class RetryPayListener implements android.content.DialogInterface.OnClickListener {
	final PaymentVerifyCallback parent;

	RetryPayListener(PaymentVerifyCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		parent.activity.presenter.queryOrder(parent.activity.presenter.orderNo);
	}
}

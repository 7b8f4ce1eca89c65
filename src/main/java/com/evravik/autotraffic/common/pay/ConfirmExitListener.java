/*
 * Dialog button handler that closes the dialog and finishes the payment activity held by the
 * presenter, abandoning the payment.
 */
package com.evravik.autotraffic.common.pay;

import android.content.DialogInterface;

/**
 * 确认放弃支付并退出
 */
class ConfirmExitListener implements DialogInterface.OnClickListener {
	final OrderPayPresenter presenter;

	ConfirmExitListener(OrderPayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		presenter.activity.finish();
	}
}

/*
 * Dialog button handler that closes the dialog, then asks OrderPayActivity to cancel the order
 * whose number the presenter holds.
 */
package com.evravik.autotraffic.common.pay;

import android.content.DialogInterface;

/**
 * 购票失败后“取消订单”
 */
class CancelOrderListener implements DialogInterface.OnClickListener {
	final OrderPayActivity activity;

	CancelOrderListener(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.cancelOrder(activity.presenter.orderNo);
	}
}

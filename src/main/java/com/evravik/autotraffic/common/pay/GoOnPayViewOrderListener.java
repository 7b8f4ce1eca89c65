/*
 * Dialog button handler that closes the dialog and has the presenter query the order it is paying,
 * by its orderNo.
 */
package com.evravik.autotraffic.common.pay;

import android.content.DialogInterface;

/**
 * 继续支付的订单支付成功后“查看订单”
 */
class GoOnPayViewOrderListener implements DialogInterface.OnClickListener {
	final OrderPayActivity activity;

	GoOnPayViewOrderListener(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.presenter.queryOrder(activity.presenter.orderNo);
	}
}

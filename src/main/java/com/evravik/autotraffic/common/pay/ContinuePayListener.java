/*
 * Dialog button handler that closes the dialog and requests a new payment string from the service,
 * reusing the presenter's mtiCode, order number and pay way.
 */
package com.evravik.autotraffic.common.pay;

import android.content.DialogInterface;

/**
 * 购票失败后“继续支付”：用继续支付服务为同一订单重新取支付串
 */
class ContinuePayListener implements DialogInterface.OnClickListener {
	final OrderPayActivity activity;

	ContinuePayListener(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.requestPayService(activity.presenter.mtiCode,
				activity.presenter.orderNo, activity.presenter.payWay);
	}
}

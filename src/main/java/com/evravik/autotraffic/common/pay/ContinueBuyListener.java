/*
 * Dialog button handler that closes the dialog, may bring up the screen named by
 * PayConfig.backViewAction, and then finishes the payment activity in every case.
 */
package com.evravik.autotraffic.common.pay;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 支付成功后“继续购买”：回到 PayConfig.backViewAction 指定的购票界面，未设置时只关闭支付界面
 */
class ContinueBuyListener implements DialogInterface.OnClickListener {
	final OrderPayActivity activity;

	ContinueBuyListener(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (PayConfig.backViewAction != null) {
			Intent intent = new Intent(PayConfig.backViewAction);
			intent.setPackage(activity.getPackageName());
			// CLEAR_TOP with SINGLE_TOP reuses an existing instance of that screen and drops
			// whatever sits above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			if (intent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(intent);
			}
		}
		activity.finish();
	}
}

/*
 * Handles the server reply to the payment check made by OrderPayActivity.verifyOrder. A confirmed
 * payment hides the pay area and shows a success dialog that can only be closed with a button.
 * Errors behave as in the cancel flow: "L1" sends the user to login, and anything else closes the
 * screen.
 */
package com.evravik.autotraffic.common.pay;

import android.content.Context;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.account.LoginActivity;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.user.UserApp;

class PaymentVerifyCallback extends ApiCallback {
	final OrderPayActivity activity;

	PaymentVerifyCallback(OrderPayActivity activity, Context context,
			boolean disableCache, String message) {
		super(context, disableCache, message);
		this.activity = activity;
	}

	public void onVerifySuccess(ApiResponse response) {
		// A resumed order only offers to view the order. A new order also offers to continue
		// buying, which closes this screen. Both view buttons query the order by
		// presenter.orderNo.
		if (activity.getIntent().getStringExtra("goOnPay") != null
				&& activity.getIntent().getStringExtra("goOnPay")
						.equals("true")) {
			activity.payLayout.setVisibility(RelativeLayout.GONE);
			UserApp.createDialogBuilder(activity).setCancelable(false)
					.setTitle("温馨提示").setMessage("您已购票成功！")
					.setNegativeButton("查看订单", new RetryVerifyListener(this))
					.show();
		} else {
			activity.payLayout.setVisibility(RelativeLayout.GONE);
			UserApp.createDialogBuilder(activity).setCancelable(false)
					.setTitle("温馨提示").setMessage("您已购票成功！")
					.setPositiveButton("继续购买", new ExitOrderListener(this))
					.setNegativeButton("查看订单", new RetryPayListener(this))
					.show();
		}

	}

	@Override
	public void onSuccess(Object result) {
		onVerifySuccess((ApiResponse) result);
	}

	@Override
	public void onError(String errorCode, String errorMessage) {
		UserApp.showToast(activity, errorMessage);
		if ("L1".equals(errorCode)) {
			UserApp.getApp().setOnlineStatus(false);
			UserApp.backToActivity(activity, LoginActivity.class);
		} else {
			activity.finish();
		}
	}
}

/*
 * Handles the reply to the order-cancel request made by OrderPayActivity.cancelOrder. A successful
 * cancel shows a confirmation toast and closes the payment screen.
 */
package com.evravik.autotraffic.common.pay;

import android.content.Context;

import com.evravik.autotraffic.account.LoginActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.user.UserApp;

class CancelOrderCallback extends ApiCallback {
	final OrderPayActivity activity;

	CancelOrderCallback(OrderPayActivity activity, Context context,
			String message) {
		super(context, message);
		this.activity = activity;
	}

	public void onCancelSuccess(ApiResponse response) {
		MyApp.showToast(activity, "取消订单成功！");
		activity.finish();
	}

	@Override
	public void onSuccess(Object result) {
		onCancelSuccess((ApiResponse) result);
	}

	/**
	 * Error code "L1" marks the user offline and returns to LoginActivity. Any other error closes
	 * the payment screen after the toast.
	 */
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

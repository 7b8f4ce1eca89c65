/*
 * Receives the payment service's reply for one pay-type code and routes the payment string: code 5
 * opens it in AliShowWebView as the page url, any other code passes it to the activity's startPay.
 * On error it shows the message, re-enables the pay button that PayClickListener disabled, and for
 * code L1 marks the user offline and returns to login.
 */
package com.evravik.autotraffic.common.pay;

import android.content.Context;
import android.os.Bundle;

import com.evravik.autotraffic.account.LoginActivity;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

/**
 * 支付服务的回调：返回的是支付串。支付方式 1 交给支付插件，支付方式 5 在网页收银台中打开
 */
class PayServiceCallback extends ApiCallback {
	final OrderPayActivity activity;
	private final String payType;

	PayServiceCallback(OrderPayActivity activity, Context context,
			String message, String payType) {
		super(context, message);
		this.activity = activity;
		this.payType = payType;
	}

	public void onPayInfo(ApiResponse response) {
		// A null data field becomes an empty string rather than failing.
		String payInfo = response.getData() == null ? "" : response.getData()
				.toString();
		if ("5".equals(payType)) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "订单支付");
			bundle.putString("url", payInfo);
			UserApp.openActivity(activity, AliShowWebView.class, false, bundle);
		} else {
			activity.startPay(payInfo);
		}
	}

	@Override
	public void onSuccess(Object result) {
		onPayInfo((ApiResponse) result);
	}

	@Override
	public void onError(String errorCode, String errorMessage) {
		UserApp.showToast(activity, errorMessage);
		activity.payButton.setClickable(true);
		if ("L1".equals(errorCode)) {
			UserApp.getApp().setOnlineStatus(false);
			UserApp.backToActivity(activity, LoginActivity.class);
		}
	}
}

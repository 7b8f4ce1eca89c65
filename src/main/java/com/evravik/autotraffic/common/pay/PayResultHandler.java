/*
 * Handles the plugin's MSG_PAY_RESULT message: dismisses the activity's progress, then reports
 * paid or not paid to OrderPayActivity.
 */
package com.evravik.autotraffic.common.pay;

import android.os.Handler;
import android.os.Message;

/**
 * 接收支付插件的结果串（resultStatus={9000};memo={...};result={...}），9000 为支付成功
 */
class PayResultHandler extends Handler {
	static final int MSG_PAY_RESULT = 1;
	static final String STATUS_PAID = "9000";

	final OrderPayActivity activity;

	PayResultHandler(OrderPayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Takes the text between resultStatus={ and the next }, e.g. resultStatus={9000};memo={} gives
	 * 9000; null input or a missing key or brace gives an empty string.
	 */
	static String getResultStatus(String result) {
		String key = "resultStatus={";
		int start = result == null ? -1 : result.indexOf(key);
		if (start < 0) {
			return "";
		}
		start += key.length();
		int end = result.indexOf("}", start);
		return end < 0 ? "" : result.substring(start, end);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_PAY_RESULT) {
			activity.dismissProgress();
			String status = getResultStatus((String) msg.obj);
			activity.onPayResult(STATUS_PAID.equals(status));
		}
	}
}

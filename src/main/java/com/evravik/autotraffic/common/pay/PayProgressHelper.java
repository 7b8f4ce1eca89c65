/*
 * Thin wrapper over ProgressDialog.show that creates, shows and returns the dialog, so the caller
 * keeps it to dismiss later.
 */
package com.evravik.autotraffic.common.pay;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待支付插件返回时显示的进度框
 */
class PayProgressHelper {
	static ProgressDialog showProgress(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate,
				cancelable);
	}
}

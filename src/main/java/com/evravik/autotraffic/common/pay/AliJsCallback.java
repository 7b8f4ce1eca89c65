package com.evravik.autotraffic.common.pay;

import android.webkit.JavascriptInterface;

import com.evravik.core.user.UserApp;

/**
 * 网页收银台页面通过 window.callback 回报支付结果：1 支付成功，0 无效订单，2 支付失败。
 * 结果存入 resultCode，回到支付界面时由 OrderPayActivity.onResume 读取
 */
class AliJsCallback {
	final AliShowWebView activity;

	AliJsCallback(AliShowWebView activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void setResultCode(String resultCode) {
		UserApp.getApp().putPref("resultCode", resultCode);
		activity.finish();
	}
}

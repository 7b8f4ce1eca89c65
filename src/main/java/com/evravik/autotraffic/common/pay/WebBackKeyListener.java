/*
 * Handles only the Back key-down. When the WebView has no page to go back to it returns false and
 * leaves the key to other handlers, and the key-up always passes through.
 */
package com.evravik.autotraffic.common.pay;

import android.view.KeyEvent;
import android.view.View;

/**
 * 拦截后退按钮，如果WebView中有可以后退的链接则后退WebView中的页面，没有则退出栈
 * 
 */
class WebBackKeyListener implements View.OnKeyListener {
	final AliShowWebView activity;

	WebBackKeyListener(AliShowWebView activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			if (activity.webView.canGoBack()) {
				activity.webView.goBack();
				return true;
			}
		}
		return false;
	}
}

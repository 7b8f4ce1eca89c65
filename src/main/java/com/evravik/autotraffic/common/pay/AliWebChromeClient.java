/*
 * Mirrors WebView load progress onto the AliShowWebView's progressBar while a page loads.
 */
package com.evravik.autotraffic.common.pay;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把页面加载进度显示在进度条上，加载完成后隐藏
 */
class AliWebChromeClient extends WebChromeClient {
	final AliShowWebView activity;

	AliWebChromeClient(AliShowWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// At 100 or above the page counts as loaded and the bar hides; lower values show it again.
		if (newProgress >= 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		super.onProgressChanged(view, newProgress);
	}
}

/*
 * Keeps every navigation inside the same WebView and shows the AliShowWebView's progressBar from
 * page start to page finish.
 */
package com.evravik.autotraffic.common.pay;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 收银台内的链接仍在本 WebView 中打开；页面加载时显示进度条
 */
class AliWebViewClient extends WebViewClient {
	final AliShowWebView activity;

	AliWebViewClient(AliShowWebView activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true stops the system from handing the link to an
		// outside browser.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}
}

/*
 * Loads the server URL plus the quality_app_path string into a JavaScript-enabled WebView; the
 * back button uses QualityAppFinishListener.
 */
package com.evravik.autotraffic.common.set;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.user.UserApp;

/**
 * 精品应用：在页面中显示推荐应用列表
 */
public class QualityAppActivity extends BaseActivity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quality_app_activity);
		findViewById(R.id.title_back).setOnClickListener(new QualityAppFinishListener(this));
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link clicks inside this WebView instead of an external
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(UserApp.getApp().getServerUrl() + getString(R.string.quality_app_path));
	}
}

/*
 * WebView client for the mini-community page: when a page finishes loading it runs a script that
 * removes the element with id goback, if present, and then runs the parent client's finish
 * handling.
 */
package com.evravik.autotraffic.sns;

import android.webkit.WebView;

import com.evravik.autotraffic.common.webview.ShowWebView;

/**
 * 继承ShowWebView.FGWebViewClient
 * @ClassName: MiniSNSWebViewClient
 * 
 */
class MiniSNSWebViewClient extends ShowWebView.FGWebViewClient {
	
			final MiniSNSActivity activity;

			MiniSNSWebViewClient(MiniSNSActivity activity, ShowWebView parent) {
				// FGWebViewClient is bound to the given ShowWebView
				// instance.
				super(parent);
				this.activity = activity;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// 隐藏返回按钮
				view.loadUrl("javascript:" +
						"var gobackObject = document.getElementById('goback');" +
						"if (gobackObject != null){" +
						"gobackObject.parentNode.removeChild(gobackObject);" +
						"}");

				// The parent's handling runs after the script has been queued on the same view.
				super.onPageFinished(view, url);
			}
		}

/*
 * Activity that shows the page named by the "url" intent extra in a WebView and lets that page
 * call into AliJsCallback under the script name "callback". Loading and progress go to
 * AliWebViewClient and AliWebChromeClient. Back goes through WebBackKeyListener, so it steps
 * through page history first.
 */
package com.evravik.autotraffic.common.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.evravik.autotraffic.R;

public class AliShowWebView extends Activity {

	WebView webView;
	ProgressBar progressBar;

	private Handler handler = new Handler();
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alishowweb);
		// The intent must carry extras; a launch without any throws on the next line.
		Bundle extras = getIntent().getExtras();
		String title = extras.getString("title");

		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		progressBar.setMax(100);
		progressBar.setProgress(5);

		String url =extras.getString("url");
			
			// finish() does not stop onCreate, so the rest of it still runs. The empty string
			// keeps loadUrl from receiving null.
			if (url == null) {				
				url = "";

				AliShowWebView.this.finish();
			}

			webView = (WebView) findViewById(R.id.MyWebView);
			webView.addJavascriptInterface(new AliJsCallback(this), "callback");
			
			webView.loadUrl(url);
			webView.setFocusable(true);
			webView.requestFocus();

			WebSettings set = webView.getSettings();
			set.setJavaScriptEnabled(true);
			set.setSupportZoom(true);
			set.setBuiltInZoomControls(true);
			set.setAllowFileAccess(true);
			set.setPluginsEnabled(true);
			webView.setOnKeyListener(new WebBackKeyListener(this));

			AliWebViewClient wvc = new AliWebViewClient(this);

			webView.setWebViewClient(wvc);
			AliWebChromeClient wcc = new AliWebChromeClient(this);
			webView.setWebChromeClient(wcc);

	}

	

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	
}

/*
 * Shows a web page inside an activity. onCreate reads title, url and isBack from the intent, sets
 * the layout, and calls setControls to bind the views and configure the WebView. It loads the url
 * only while isFirstLoad is still true. onResume then applies isNeedBack to the back button.
 * FGWebViewClient keeps every link inside this WebView and updates the activity's progressBar and
 * titleTextView through its parent reference. showToolbar builds its popup once and reuses it;
 * onDestroy dismisses it if it is still showing.
 */
package com.evravik.autotraffic.common.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;

/**
 * 通用网页界面：intent 带 title、url、isBack。
 * 子类在 super.onCreate 之前改 isFirstLoad（是否在创建时加载 url），在 super.onResume 之前改
 * isNeedBack（是否显示返回按钮）；子类换了布局后再调 setControls 重新取控件。
 */
public class ShowWebView extends BaseActivity {
	/** 打开时的网址，工具栏“主页”“浏览器”也用它 */
	public String url;
	/**
	 * Null when the intent has no "title"; onPageFinished then fills the header with the page's
	 * own title.
	 */
	public String title;
	/** true 时 onCreate 里直接加载 url */
	protected boolean isFirstLoad = true;
	/** 是否显示返回按钮 */
	protected boolean isNeedBack = true;
	protected TextView titleTextView;
	protected View backButton;
	protected ProgressBar progressBar;
	private WebView mWebView;
	/** 工具栏弹窗的内容与弹窗本身，showToolbar 时创建 */
	public View popview;
	public PopupWindow popWindow;

	/**
	 * Subclasses reach the private WebView through this; it stays null until setControls has run.
	 */
	public WebView getMWebView() {
		return mWebView;
	}

	/**
	 * 从当前布局取控件并设置网页
	 */
	protected void setControls() {
		// Lookups use the current content view, so setContentView must come first, and every id
		// must exist there because these fields are used right after without null checks.
		mWebView = (WebView) findViewById(R.id.webView);
		titleTextView = (TextView) findViewById(R.id.title);
		backButton = findViewById(R.id.back_button);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		if (title != null) {
			titleTextView.setText(title);
		}
		// The header button closes the screen; it does not step back through page history.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setAllowFileAccess(true);
		mWebView.setFocusable(true);
		mWebView.requestFocus();
		mWebView.setWebViewClient(new FGWebViewClient(this));
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// Progress 60 keeps the bar visible and 100 hides it; FGWebViewClient also toggles
				// the same bar on page start and finish.
				progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
				super.onProgressChanged(view, newProgress);
			}
		});
		// 返回键先在网页内后退
		mWebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN is consumed, so one press goes back one page; with no history
				// it returns false and the activity handles back as usual.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
						&& mWebView.canGoBack()) {
					mWebView.goBack();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 弹出工具栏（后退、前进、刷新、主页、浏览器打开）
	 */
	public void showToolbar() {
		// The first call inflates the toolbar and creates the window; later calls reuse both.
		if (popview == null) {
			popview = LayoutInflater.from(this).inflate(R.layout.webview_toolbar, null);
			// The window is focusable and outside-touchable, so a tap outside it closes it.
			popWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popWindow.setOutsideTouchable(true);
			new ToolbarHelper().init(this, popview, popWindow);
		}
		// This guard stops the same window from being shown twice.
		if (!popWindow.isShowing()) {
			popWindow.showAtLocation(mWebView, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_web_view);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		// The default is the current isNeedBack, so a value set by a subclass before
		// super.onCreate survives when the intent has no "isBack".
		isNeedBack = intent.getBooleanExtra("isBack", isNeedBack);
		setControls();
		// Nothing is loaded when the intent has no url.
		if (isFirstLoad && url != null) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		backButton.setVisibility(isNeedBack ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy() {
		// The popup is dismissed first so it is not left attached to a window that is going away.
		if (popWindow != null && popWindow.isShowing()) {
			popWindow.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 网页都在本界面内打开，加载时显示进度条
	 */
	public static class FGWebViewClient extends WebViewClient {
		protected final ShowWebView parent;

		public FGWebViewClient(ShowWebView parent) {
			this.parent = parent;
		}

		/**
		 * Loading the url in the same view and returning true keeps link clicks in this WebView
		 * instead of an external browser.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Null when setControls has not bound a progress bar.
			if (parent.progressBar != null) {
				parent.progressBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (parent.progressBar != null) {
				parent.progressBar.setVisibility(View.GONE);
			}
			// 标题未指定时用网页标题
			if ((parent.title == null || parent.title.length() == 0) && view.getTitle() != null
					&& parent.titleTextView != null) {
				// This runs only when the intent title was null or empty, so a title given in the
				// intent is never overwritten.
				parent.titleTextView.setText(view.getTitle());
			}
		}
	}
}

/*
 * Shows the mini-community web page in a ShowWebView and, once the user is signed in through QQ,
 * attaches the login cookies so the page sees that user. onCreate sets a one-shot load flag before
 * the parent's setup runs. Each onResume installs a client that strips the page's back button. It
 * then loads the configured url only on the first resume, and otherwise reuses the WebView's
 * current url. Finally it writes the cookies and reloads when no openappid cookie exists yet for
 * that url.
 */
package com.evravik.autotraffic.sns;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.webview.ShowWebView;
import com.evravik.autotraffic.main.MyApp;

/**
 * 小社区
 */
public class MiniSNSActivity extends ShowWebView {

	/**
	 * Set true in onCreate and switched to false by the first onResume, so the configured url is
	 * loaded only once per activity instance.
	 */
	private Boolean needsInitialLoad = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		needsInitialLoad =true;
		// Both flags are set before super.onCreate, so they already hold these values while the
		// parent initialises.
		isFirstLoad = false;

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {

		super.onResume();

		// A new client is installed on every resume, replacing the one set by the previous resume.
		MiniSNSWebViewClient webViewClient = new MiniSNSWebViewClient(this, this);
		getMWebView().setWebViewClient(webViewClient);

		final String snsUrl;
		// Later resumes keep whatever page the user navigated to, and its url is the one the
		// cookies are checked and set against.
		if (needsInitialLoad) {
			snsUrl = this.url;
			needsInitialLoad = false;
			getMWebView().loadUrl(snsUrl);
		} else {
			snsUrl = getMWebView().getUrl();
		}
		MyApp.logDebug2("微社区地址：" + snsUrl);

		String appId = getResources().getString(R.string.qq_app_id);
		final String openid = MyApp.getInstance().getPref("qq_openid", "");
		final String accessToken = MyApp.getInstance().getPref("qq_access_token", "");

		// 已经登录后才需要处理 cookie
		if (openid.length() > 0 && accessToken.length() > 0) {
			// 同步cookie
			CookieSyncManager.createInstance(this);

			// 判断是否已经存在 openappid，已存在时不重新设置 cookies，这样就不会重复设置
			// 还没有任何 cookie 时也需要添加

			CookieManager cookieManager = CookieManager.getInstance();
			String oldCookie = cookieManager.getCookie(snsUrl);
			// The openappid= marker shows the cookies were written earlier, so later resumes
			// neither rewrite them nor reload the page.
			boolean isOpenidExist = oldCookie != null && oldCookie.indexOf("openappid=") >= 0;
			if (!isOpenidExist)
				{
					cookieManager.setAcceptCookie(true);
					cookieManager.setCookie(snsUrl, "openappid=" + appId);
					cookieManager.setCookie(snsUrl, "qaccesstoken=" + accessToken);
					cookieManager.setCookie(snsUrl, "qopenid=" + openid);

					// The cookies are flushed before the reload below, so the new request carries
					// them.
					CookieSyncManager.getInstance().sync();
					// 需要重新调用loadUrl()方法才能使刚设置的cookie生效
					getMWebView().loadUrl(snsUrl);
				}
		}
	}

}

/*
 * Runs the WeChat OAuth flow for LoginActivity. wxLogin reuses stored tokens when wxLoggedIn is
 * set, and otherwise asks the WeChat app for an authorization code. requestWxAccessToken exchanges
 * such a code for tokens through WxAccessTokenCallback, and refreshWxToken renews them from the
 * stored refresh token through WxTokenRefreshCallback. Both callbacks write the same wx_
 * preference keys that wxLogin and AccountPresenter read.
 */
package com.evravik.autotraffic.account;

import android.content.Context;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiClient;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WxLoginPresenter {

	LoginActivity activity;
	String appName = "";
	public static String wxStateKey = "";
	public static Boolean wxLoggedIn = null;

	public void setActivity(LoginActivity activity) {
		this.activity = activity;
	}

	public static void refreshWxToken(Context context) {
		String refreshToken = MyApp.getInstance().getPref("wx_refresh_token", "");
		// Without a stored refresh token there is nothing to renew, so no request is sent.
		if (refreshToken.length() == 0) {
			return;
		}

		StringBuffer url = new StringBuffer();
		url.append("https://api.weixin.qq.com/sns/oauth2/refresh_token");
		url.append("?appid=").append(MyApp.getInstance().appId);
		url.append("&refresh_token=").append(refreshToken);
		url.append("&grant_type=").append("refresh_token");

		WxTokenRefreshCallback cb = new WxTokenRefreshCallback(context, false);
		ApiClient.sendUrl(url.toString(), cb);
	}

	protected void wxLogin() {
		if (MyApp.getInstance().wxLoggedIn) {
			String openId = MyApp.getInstance().getPref("wx_openid", "");
			String accessToken = MyApp.getInstance().getPref("wx_access_token", "");
			// If wxLoggedIn is set but either stored value is empty, nothing happens, not even a
			// new authorization request.
			if (openId.length() > 0 && accessToken.length() > 0) {
				activity.wxHelper.loginRegister(openId, appName, openId,
						accessToken);
			}
		} else {
			SendAuth.Req request = new SendAuth.Req();
			request.scope = "snsapi_userinfo";
			request.state = "none";
			MyApp.getInstance().coreClient.wxApi.sendReq(request);
		}
	}

	/**
	 * code is the authorization code. WxAccessTokenCallback handles the reply, and its empty type
	 * string goes to the base class.
	 */
	protected void requestWxAccessToken(String code) {
		StringBuffer url = new StringBuffer();
		url.append("https://api.weixin.qq.com/sns/oauth2/access_token");
		url.append("?appid=").append(MyApp.getInstance().appId);
		url.append("&secret=").append(MyApp.getInstance().appSecret);
		url.append("&code=").append(code);
		url.append("&grant_type=").append("authorization_code");

		WxAccessTokenCallback cb = new WxAccessTokenCallback(this, activity, "");
		ApiClient.sendUrl(url.toString(), cb);
	}
}

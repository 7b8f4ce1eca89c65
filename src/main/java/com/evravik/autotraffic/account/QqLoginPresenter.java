/*
 * Starts QQ login from LoginActivity. A still-valid QQ session goes straight to registration with
 * its openid and token; otherwise the QQ SDK login is launched with scope "all", and
 * QqLoginListener2 handles the result.
 */
package com.evravik.autotraffic.account;

import com.evravik.autotraffic.main.MyApp;

public class QqLoginPresenter {

	LoginActivity activity;
	String appName = "";

	protected void doLogin() {
		if (MyApp.getInstance().qqAuth.isSessionValid()) {
			String openId = MyApp.getInstance().qqAuth.getQQToken().getOpenId();
			String accessToken = MyApp.getInstance().qqAuth.getQQToken()
					.getAccessToken();

			activity.wxHelper.loginRegister(openId, appName, openId,
					accessToken);
		} else {
			QqLoginListener listener = new QqLoginListener2(this, activity);
			MyApp.getInstance().qqAuth.login(activity, "all", listener);
		}
	}

	public void setActivity(LoginActivity activity) {
		this.activity = activity;
	}
}

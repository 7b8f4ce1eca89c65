/*
 * Registers or logs in a member on the app server with a third-party identity and token, and
 * passes the reply to LoginRegisterCallback.
 */
package com.evravik.autotraffic.account;

import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

public class LoginPresenter {
	protected LoginActivity activity;

	public void setActivity(LoginActivity activity) {
		this.activity = activity;
	}

	public void loginRegister(String phone, String appName, String openId,
			String token) {
		// Double hyphens are turned into double underscores before sending, so "a--b" becomes
		// "a__b". A null phone or openId throws here.
		phone = phone.replaceAll("--", "__");
		openId = openId.replaceAll("--", "__");

		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(),
				"LoginRegisterMember", UserApp.getApp().deviceName,
				UserApp.getApp().clientId, UserApp.getApp().secretKey);
		request.addParam("openid", openId);
		request.addParam("appname", appName);
		request.addParam("token", token);
		request.addParam("type", "android");
		request.addParam("mobile", phone);

		LoginRegisterCallback cb = new LoginRegisterCallback(this, activity,
				false);
		ApiClient.execute(request, cb);
	}
}

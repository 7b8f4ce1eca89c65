// Stand-in for Tencent QQ connect SDK QQAuth: QQ sign-in; a login completes only by a test's call to completeLogin.
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQAuth {
	private static QQAuth pendingAuth;
	private static IUiListener pendingListener;

	private final QQToken token = new QQToken();

	private QQAuth() {
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public void setOpenId(Context context, String openId) {
		token.setOpenId(openId);
	}

	/** expiresIn is in seconds from now, as text. */
	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, Long.parseLong(expiresIn));
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public QQToken getQQToken() {
		return token;
	}

	/** Waits for the user's answer in QQ: see completeLogin. */
	public void login(Activity activity, String scope, IUiListener listener) {
		pendingAuth = this;
		pendingListener = listener;
	}

	public void logout(Context context) {
		token.clear();
	}

	/**
	 * The QQ app answers the pending login with response (ret, msg, openid, access_token,
	 * expires_in in seconds). On ret 0 the session takes the openid and token.
	 */
	public static void completeLogin(JSONObject response) {
		QQAuth auth = pendingAuth;
		IUiListener listener = takePending();
		if (response.optInt("ret", -1) == 0) {
			auth.token.setOpenId(response.optString("openid"));
			auth.token.setAccessToken(response.optString("access_token"),
					Long.parseLong(response.optString("expires_in", "0")));
		}
		listener.onComplete(response);
	}

	private static IUiListener takePending() {
		if (pendingListener == null) {
			throw new IllegalStateException("no QQ login is waiting");
		}
		IUiListener listener = pendingListener;
		pendingListener = null;
		pendingAuth = null;
		return listener;
	}
}

// Stand-in for Tencent QQ connect SDK UserInfo: get-user-info request; it answers only by a test's call to completeGetUserInfo/failGetUserInfo.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
	private static IUiListener pendingListener;

	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		pendingListener = listener;
	}

	/** QQ answers the pending request with info (ret, msg, nickname, gender, figureurl, figureurl_qq_2 ...). */
	public static void completeGetUserInfo(JSONObject info) {
		takePending().onComplete(info);
	}

	public static void failGetUserInfo(UiError error) {
		takePending().onError(error);
	}

	private static IUiListener takePending() {
		if (pendingListener == null) {
			throw new IllegalStateException("no QQ user-info request is waiting");
		}
		IUiListener listener = pendingListener;
		pendingListener = null;
		return listener;
	}
}

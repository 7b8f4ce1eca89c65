// Stand-in for Tencent QQ connect SDK UserInfo: get-user-info request; QQ is not reached, so the request stays unanswered.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
	}
}

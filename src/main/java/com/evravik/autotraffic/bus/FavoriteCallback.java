/*
 * Reports the add-favorite request result. Success shows a long toast with the line name. Error
 * code "L1" marks the user offline and sends them back to LoginActivity. Any other error toasts
 * the server message.
 */
package com.evravik.autotraffic.bus;

import android.content.Context;

import com.evravik.autotraffic.account.LoginActivity;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

class FavoriteCallback extends ApiCallback {
	private final String lineName;
	final BusFavoriteManager helper;

	FavoriteCallback(BusFavoriteManager helper, Context context, boolean b,
			String name) {
		super(context, b);
		this.helper = helper;
		this.lineName = name;
	}

	public void onSuccess(ApiResponse resObj) {
		UserApp.showLongToast(this.helper.activity, "\u6536\u85cf\u6210\u529f: " + this.lineName);
	}

	@Override
	public void onSuccess(Object resObj) {
		onSuccess((ApiResponse) resObj);
	}

	@Override
	public void onError(String code, String message) {
		// Calling equals on the constant keeps a null code from throwing; a null code falls
		// through to the generic toast.
		if ("L1".equals(code)) {
			UserApp.showShortToast("\u8bf7\u767b\u5f55\u540e\u518d\u6536\u85cf");
			UserApp.getApp().setOnlineStatus(false);
			UserApp.backToActivity(this.helper.activity,
					LoginActivity.class);
		} else {
			UserApp.showLongToast(this.helper.activity, message);
		}
	}
}

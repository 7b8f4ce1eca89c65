/*
 * Back button of LoginActivity. It finishes the activity and sets no result here.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

/**
 * 返回：关闭登录页
 */
class LoginBackClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginBackClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

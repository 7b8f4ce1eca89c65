/*
 * Opens FindPasswordActivity for a result with request code 0, passing the phone number typed so
 * far as extra "userName".
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.view.View;

/**
 * 忘记密码：把已输入的手机号带到找回密码页，重置后的帐号密码回到登录页自动登录
 */
class LoginLinkSecondClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginLinkSecondClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, FindPasswordActivity.class);
		// When nothing is typed, an empty string is passed.
		intent.putExtra("userName", activity.userNameEdit.getText().toString());
		activity.startActivityForResult(intent, 0);
	}
}

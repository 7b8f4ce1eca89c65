/*
 * Opens RegisterActivity for a result. Request code 8003 lets LoginActivity.onActivityResult tell
 * a registration answer apart from others.
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.view.View;

import com.evravik.autotraffic.account.RegisterActivity;

/**
 * 注册：注册成功后以请求码 8003 带回用户信息，由 onActivityResult 完成登录
 */
class LoginLinkFirstClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginLinkFirstClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivityForResult(intent, 8003);
	}
}

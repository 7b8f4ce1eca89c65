/*
 * Opens the password reset screen from the personal info screen when tapped, with no extras
 * passed.
 */
package com.evravik.autotraffic.account;

import android.content.Intent;
import android.view.View;

import com.evravik.autotraffic.common.account.ResetPasswordActivity;

/**
 * 重置密码监听器
 *
 */
class ResetPasswordClickListener implements View.OnClickListener {
	final MyInfoActivity activity;

	ResetPasswordClickListener(MyInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(this.activity, ResetPasswordActivity.class);
		this.activity.startActivity(intent);
	}
}

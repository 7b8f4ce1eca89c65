/*
 * Asks for confirmation before logging out, using the app's dialog builder on the controller's
 * activity.
 */
package com.evravik.autotraffic.account;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;

/**
 * 注销监听器
 *
 */
class LogoutClickListener implements View.OnClickListener {
	final MyInfoController controller;

	LogoutClickListener(MyInfoController c) {
		this.controller = c;
	}

	public void onClick(View v) {
		AlertDialog.Builder builder = UserApp.createDialogBuilder(this.controller.activity);
		builder.setTitle("温馨提示");
		builder.setMessage("您确定要注销登录吗?");
		// Only the confirm button acts; cancel has no listener and just closes the dialog.
		builder.setPositiveButton("确定", new LogoutConfirmListener(this));
		builder.setNegativeButton("取消", null);

		builder.create().show();
	}
}

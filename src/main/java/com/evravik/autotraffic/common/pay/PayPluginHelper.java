/*
 * Returns whether the payment plugin is installed and, when it is not, shows an OK-only notice on
 * the given activity so callers can stop.
 */
package com.evravik.autotraffic.common.pay;

import android.app.Activity;

import com.evravik.core.user.UserApp;

import payplugin.PayPlugin;

/**
 * 支付前检查手机上是否装有支付插件，没有时提示用户安装
 */
public class PayPluginHelper {
	private final Activity activity;

	public PayPluginHelper(Activity activity) {
		this.activity = activity;
	}

	public boolean checkPlugin() {
		if (PayPlugin.isInstalled()) {
			return true;
		}
		UserApp.createDialogBuilder(activity).setTitle("温馨提示")
				.setMessage("您的手机尚未安装支付插件，请安装后再支付。")
				.setPositiveButton("确定", null).show();
		return false;
	}
}

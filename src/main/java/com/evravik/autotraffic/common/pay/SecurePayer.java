/*
 * Hands a signed order string to the installed payment plugin and posts the plugin's result string
 * to the handler under the given what code.
 */
package com.evravik.autotraffic.common.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import payplugin.PayPlugin;

/**
 * 把签好名的订单串交给已安装的支付插件，插件返回的结果串以 what 消息发给 handler
 */
public class SecurePayer {

	/**
	 * @return 插件已接手订单时为 true；插件不在或订单串为空时为 false，此时不会有消息
	 */
	public boolean pay(String orderInfo, Handler handler, int what,
			Activity activity) {
		if (orderInfo == null || orderInfo.length() == 0
				|| !PayPlugin.isInstalled()) {
			return false;
		}
		// The message is sent only after PayPlugin.pay returns on this thread.
		String result = PayPlugin.pay(orderInfo);
		Message msg = handler.obtainMessage(what, result);
		handler.sendMessage(msg);
		return true;
	}
}

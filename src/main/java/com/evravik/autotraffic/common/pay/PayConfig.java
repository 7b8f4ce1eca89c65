/*
 * Global intent action that ContinueBuyListener opens after payment; null skips it.
 */
package com.evravik.autotraffic.common.pay;

/**
 * 支付完成后返回界面的动作
 */
public class PayConfig {
	public static String backViewAction;
}

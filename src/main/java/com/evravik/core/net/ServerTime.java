/*
 * Holds one shared server time value, null until something assigns it.
 */
package com.evravik.core.net;

import java.util.Date;

/**
 * 服务器时间：服务返回的系统时间（sysdate）最近一次的值，本机时钟不准时用它计算订单的剩余支付时间
 */
public class ServerTime {
	public static Date serverDate;
}

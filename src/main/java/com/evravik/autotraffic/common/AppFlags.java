/*
 * Process-wide switches kept as plain public static fields. Any class can read or overwrite them,
 * and each starts at the value shown until something assigns it.
 */
package com.evravik.autotraffic.common;

/**
 * 运行中的开关与状态
 */
public class AppFlags {
	/** 调试模式 */
	public static boolean debugMode = false;
	/** 引导页由"关于我们"打开 */
	public static boolean fromAboutUs = false;
	/** 正在分享 */
	public static boolean isSharing = false;
	/** 最近一次微信分享成功 */
	public static boolean shareSuccess = false;
	/** 显示公交线路引导 */
	public static boolean guideEnabled = true;
	/** 新版本的线路、站点查询 */
	public static boolean isNewVersion = true;
	/** 公交实时查询可用 */
	public static boolean realtimeEnabled = true;
	/** 模糊查询由服务端完成 */
	public static boolean useServerQuery = true;
	/** 服务列表中有合作公交、实时公交服务 */
	public static boolean hasPartnerBus = false;
	/**
	 * Real-time bus service present in the service list; false until assigned.
	 */
	public static boolean hasRealtimeBus = false;
}

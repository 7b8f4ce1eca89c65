/*
 * Holds the preference key for the login method, and a static map from each method name to the
 * code stored under that key.
 */
package com.evravik.autotraffic.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录方式：本地帐号、QQ、微信，记录在偏好 LOGIN_TYPE_KEY 中
 */
public class AppConstants {
	public static final String LOGIN_TYPE_KEY = "login_type";
	/**
	 * A mutable HashMap, filled once by the static block; for example, "wx" maps to "2".
	 */
	public static final Map<String, String> LOGIN_TYPES = new HashMap<String, String>();

	static {
		LOGIN_TYPES.put("local", "0");
		LOGIN_TYPES.put("qq2", "1");
		LOGIN_TYPES.put("wx", "2");
	}
}

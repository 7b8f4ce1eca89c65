package com.evravik.core.config;

import com.evravik.core.user.UserApp;

/**
 * Remembers which guide pages the user has closed, one mark per name (e.g. the guide class name
 * plus the city code), so a guide is shown until it is closed once.
 */
public class GuideRecord {
	private static final String PREFIX = "guide_shown_";

	public void save(String name) {
		UserApp.getApp().putPref(PREFIX + name, "1");
	}

	public boolean exists(String name) {
		return "1".equals(UserApp.getApp().getPref(PREFIX + name, ""));
	}
}

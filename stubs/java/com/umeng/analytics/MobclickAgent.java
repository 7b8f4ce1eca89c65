// Stand-in for Umeng analytics MobclickAgent: records sessions and error reports in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MobclickAgent {
	private static long sessionContinueMillis;
	private static Context resumed;
	private static final List<String> errors = new ArrayList<String>();

	private MobclickAgent() {
	}

	public static void setSessionContinueMillis(long millis) {
		sessionContinueMillis = millis;
	}

	public static void onResume(Context context) {
		resumed = context;
	}

	public static void onPause(Context context) {
		if (resumed == context) {
			resumed = null;
		}
	}

	public static void reportError(Context context, String error) {
		errors.add(error);
	}

	public static long getSessionContinueMillis() {
		return sessionContinueMillis;
	}

	public static Context getResumedContext() {
		return resumed;
	}

	public static List<String> getReportedErrors() {
		return Collections.unmodifiableList(errors);
	}
}

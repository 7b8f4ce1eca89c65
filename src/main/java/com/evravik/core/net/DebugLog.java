/*
 * Collects debug text in a static buffer and echoes each entry to logcat.
 */
package com.evravik.core.net;

import android.util.Log;

import com.evravik.core.user.UserApp;

/**
 * 调试日志：在内存中累积一段文字（如后台服务传回的日志），并写入 logcat
 */
public class DebugLog {
	private static final StringBuffer buffer = new StringBuffer();

	public static void clear() {
		synchronized (buffer) {
			buffer.setLength(0);
		}
	}

	public static void append(String text) {
		// The lock keeps each text and its newline together against a concurrent append or clear.
		synchronized (buffer) {
			buffer.append(text).append('\n');
		}
		Log.d(UserApp.logTag, text);
	}
}

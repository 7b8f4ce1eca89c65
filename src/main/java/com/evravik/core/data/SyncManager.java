/*
 * Keeps one shared instance whose sync writes the WebView CookieManager's in-memory cookies to
 * persistent storage.
 */
package com.evravik.core.data;

import android.webkit.CookieManager;

/**
 * 把网页登录状态（Cookie）写入存储，供之后打开的网页使用
 */
public class SyncManager {
	private static final SyncManager instance = new SyncManager();

	public static SyncManager getInstance() {
		return instance;
	}

	public void sync() {
		CookieManager.getInstance().flush();
	}
}

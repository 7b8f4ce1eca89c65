/*
 * Works on the database file directly rather than through the StorageSizer helper. getCacheSize
 * adds the lengths of the file and its rollback journal. clear opens the file, deletes every cache
 * row and runs VACUUM so the file shrinks.
 */
package com.evravik.core.http;

import android.database.sqlite.SQLiteDatabase;

import com.evravik.core.user.UserApp;

import java.io.File;

/**
 * 网络缓存：服务返回的数据由 core.cache.StorageSizer 存在 storage_cache.db 的 cache 表里，
 * 这里给出它占用的空间并可整体清空
 */
public class HttpCache {
	private static final String DB_NAME = "storage_cache.db";

	private File dbFile() {
		return UserApp.getApp().getDatabasePath(DB_NAME);
	}

	/**
	 * 缓存数据库文件的字节数，还没有缓存时为 0
	 */
	public long getCacheSize() {
		File file = dbFile();
		long size = file.exists() ? file.length() : 0;
		// "-journal" is the SQLite rollback journal kept beside the database file.
		File journal = new File(file.getPath() + "-journal");
		if (journal.exists()) {
			size += journal.length();
		}
		return size;
	}

	/**
	 * 删除全部缓存行并收缩文件
	 */
	public void clear() {
		File file = dbFile();
		if (!file.exists()) {
			return;
		}
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		try {
			db.execSQL("DELETE FROM cache");
			// DELETE alone leaves the freed pages inside the file; VACUUM rebuilds it so the
			// reported size actually drops.
			db.execSQL("VACUUM");
		} finally {
			db.close();
		}
	}
}

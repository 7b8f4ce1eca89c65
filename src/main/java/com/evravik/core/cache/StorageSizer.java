/*
 * Caches each service response as one row of the cache table in storage_cache.db, keyed by (mti,
 * id). save writes all seven columns as text and replaces any row with the same key. query returns
 * matching rows only while start time plus duration is in the future, and getHash reads the hash
 * from that row. The static db() shares one helper across instances and rebuilds it when
 * UserApp.getApp() returns a different object.
 */
package com.evravik.core.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务数据的本地缓存：每个服务(mti)与请求Key对应一行，
 * 在 cache_start_time + cache_time 之前有效，hash 为服务端数据的摘要
 */
public class StorageSizer {
    /**
     * This order sets both the keys written by save and the cursor indexes read back in query.
     */
    private static final String[] COLUMNS = {"mti", "id", "cache_start_time", "cache_time", "json_data", "data_len", "hash"};
    private static CacheDbHelper helper;

    /**
     * Synchronized so two threads cannot both build a helper at the same moment.
     */
    private static synchronized SQLiteDatabase db() {
        if (helper == null || helper.app != UserApp.getApp()) {
            helper = new CacheDbHelper();
        }
        return helper.getWritableDatabase();
    }

    /**
     * 保存一行缓存，同一服务同一Key的旧行被替换
     */
    public void save(Map values) {
        ContentValues row = new ContentValues();
        for (String column : COLUMNS) {
            Object value = values.get(column);
            // Every value is stored as text, including the times; query turns them back into
            // numbers with DataUtils.toLong.
            row.put(column, value == null ? "" : value.toString());
        }
        // With PRIMARY KEY (mti, id), CONFLICT_REPLACE removes the old row for the same service
        // and key.
        db().insertWithOnConflict("cache", null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 有效的缓存行，过期或没有时为null（调用方以 data != null 判断有无缓存）
     */
    public List<Map<String, Object>> query(String mti, String id) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        // A null mti or id is looked up as "", matching how save stores missing values.
        Cursor cursor = db().query("cache", COLUMNS, "mti=? AND id=?",
                new String[]{mti == null ? "" : mti, id == null ? "" : id}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                Map<String, Object> row = new HashMap<String, Object>();
                for (int i = 0; i < COLUMNS.length; i++) {
                    row.put(COLUMNS[i], cursor.getString(i));
                }
                long start = DataUtils.toLong(row.get("cache_start_time"));
                long time = DataUtils.toLong(row.get("cache_time"));
                // Times are in milliseconds: start 1000000 with time 60000 keeps the row until the
                // clock passes 1060000. Expired rows are skipped here, not deleted.
                if (start + time > System.currentTimeMillis()) {
                    rows.add(row);
                }
            }
        } finally {
            cursor.close();
        }
        // Returns null rather than an empty list when nothing is valid.
        return rows.isEmpty() ? null : rows;
    }

    /**
     * 有效缓存的hash，没有时为空串，请求带上它由服务端判断数据是否变更
     */
    public String getHash(String mti, String id) {
        List<Map<String, Object>> rows = query(mti, id);
        // The primary key allows at most one row per (mti, id), so index 0 is that row.
        return rows == null ? "" : (String) rows.get(0).get("hash");
    }

    private static class CacheDbHelper extends SQLiteOpenHelper {
        final UserApp app;

        CacheDbHelper() {
            super(UserApp.getApp(), "storage_cache.db", null, 1);
            app = UserApp.getApp();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE cache (mti TEXT, id TEXT, cache_start_time TEXT, cache_time TEXT,"
                    + " json_data TEXT, data_len TEXT, hash TEXT, PRIMARY KEY (mti, id))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

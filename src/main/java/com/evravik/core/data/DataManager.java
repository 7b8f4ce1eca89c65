/*
 * SQLite helper over app_data.db with two tables. kv holds values under (name, k) with an absolute
 * expiry time, and records holds JSON bodies under (tbl, id) with their save time. put and get
 * work on kv, and request saves or deletes one record. query parses "table?field=value&count=n",
 * walks the table newest first and returns matching records. release closes the shared connection.
 */
package com.evravik.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.DataUtils;
import com.evravik.core.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 应用的本地数据：带有效期的键值缓存，以及按表保存的记录（历史记录、收藏等）。
 * 记录用查询串读取："表名?字段=值&...&count=条数"，按保存时间由新到旧。
 */
public class DataManager extends SQLiteOpenHelper {

    public DataManager(Context context) {
        super(context, "app_data.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both primary keys make put and request replace an existing row instead of adding a
        // duplicate.
        db.execSQL("CREATE TABLE kv (name TEXT, k TEXT, v TEXT, expiry INTEGER, PRIMARY KEY (name, k))");
        db.execSQL("CREATE TABLE records (tbl TEXT, id TEXT, body TEXT, saved INTEGER, PRIMARY KEY (tbl, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * expiry 为有效时长(毫秒)，0 表示长期有效；objKey 不为空时作为键的前缀
     */
    public void put(String cacheName, String objKey, String k, Object v, long expiry) {
        ContentValues row = new ContentValues();
        row.put("name", cacheName);
        // objKey "user" with k "city" stores the key "user/city"; get adds no prefix, so callers
        // must pass that full key.
        row.put("k", objKey == null ? k : objKey + "/" + k);
        // Non-string values are stored as JSON, and get returns the stored string, not the
        // original object.
        row.put("v", v instanceof String ? (String) v : JsonUtils.toJson(v));
        // Stored as an absolute time: expiry 60000 at time T stores T+60000, while 0 or a negative
        // value stores 0, meaning it never expires.
        row.put("expiry", expiry > 0 ? System.currentTimeMillis() + expiry : 0);
        getWritableDatabase().insertWithOnConflict("kv", null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Object get(String cacheName, String k) {
        Cursor c = getReadableDatabase().query("kv", new String[]{"v", "expiry"}, "name=? AND k=?",
                new String[]{cacheName, k}, null, null, null);
        try {
            // Expired rows stay in the table and simply read as null.
            if (c.moveToFirst() && (c.getLong(1) == 0 || c.getLong(1) > System.currentTimeMillis())) {
                return c.getString(0);
            }
            return null;
        } finally {
            c.close();
        }
    }

    /**
     * Matches k under any cache name and ignores expiry, so it can return true where get returns
     * null.
     */
    public boolean contains(String k) {
        Cursor c = getReadableDatabase().query("kv", new String[]{"k"}, "k=?", new String[]{k}, null, null, null);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /**
     * 保存一条记录（同表同 id 的旧记录被替换），pms 中 "action" 为 "delete" 时删除该 id 的记录；
     * 返回记录的 id
     */
    public Object request(String tableName, Map pms) {
        String action = DataUtils.toStringValue(pms.get("action"));
        String id = DataUtils.toStringValue(pms.get("id"));
        SQLiteDatabase db = getWritableDatabase();
        if ("delete".equals(action)) {
            db.delete("records", "tbl=? AND id=?", new String[]{tableName, id});
        } else {
            ContentValues row = new ContentValues();
            row.put("tbl", tableName);
            row.put("id", id);
            // The whole map, action and id included, becomes the body, so query can filter on
            // those fields too.
            row.put("body", JsonUtils.toJson(pms));
            row.put("saved", System.currentTimeMillis());
            // Each save resets the time, so saving a record again moves it to the front of query's
            // order.
            db.insertWithOnConflict("records", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        }
        return id;
    }

    /**
     * 按查询串读出记录列表，每条记录为 Map；count 限制条数，其余参数须与记录字段相等
     */
    public Object query(String cmd) {
        int mark = cmd.indexOf('?');
        String table = mark < 0 ? cmd : cmd.substring(0, mark);
        Map filter = mark < 0 ? null : CommonUtils.parseQueryParams(cmd);
        int count = Integer.MAX_VALUE;
        if (filter != null && filter.get("count") != null) {
            // count is removed from the filter so it is not compared as a field; "history?count=5"
            // returns at most the five newest records.
            count = (int) DataUtils.toLong(filter.remove("count"));
        }
        List<Map> result = new ArrayList<Map>();
        Cursor c = getReadableDatabase().query("records", new String[]{"body"}, "tbl=?",
                new String[]{table}, null, null, "saved DESC");
        try {
            // Only matching records count toward the limit: with count=2 and a type filter, the
            // scan stops after the second match.
            while (c.moveToNext() && result.size() < count) {
                Map record = DataUtils.parseJsonToMap(c.getString(0));
                if (matches(record, filter)) {
                    result.add(record);
                }
            }
        } finally {
            c.close();
        }
        return result;
    }

    private static boolean matches(Map record, Map filter) {
        if (filter == null) {
            return true;
        }
        for (Iterator it = filter.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            String value = DataUtils.toStringValue(e.getValue());
            // Values are compared as strings, and an empty filter value is skipped, so
            // "history?type=" matches every record.
            if (value.length() > 0 && !value.equals(DataUtils.toStringValue(record.get(e.getKey())))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Closes the helper's database; a later call opens it again through the helper.
     */
    public void release() {
        close();
    }
}

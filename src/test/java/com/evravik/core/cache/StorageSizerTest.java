/*
 * Checks StorageSizer as a time-limited row cache looked up by mti and id, under Robolectric. Rows
 * built by row are saved, then read back with query and getHash. A second save under the same key
 * is expected to leave one row holding the later data and hash. An mti with no rows gives null. A
 * row whose start time plus lifetime lies in the past is expected to be a miss with an empty hash.
 */
package com.evravik.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evravik.core.user.UserApp;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = UserApp.class)
public class StorageSizerTest {

    /**
     * Every row is filed under the mti queryStation, so only the id, times, data and hash vary
     * between calls.
     */
    private static Map<String, Object> row(String id, long start, long time, String json, String hash) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("mti", "queryStation");
        row.put("id", id);
        row.put("cache_start_time", start);
        row.put("cache_time", time);
        row.put("json_data", json);
        row.put("hash", hash);
        return row;
    }

    @Test
    public void freshRowIsHitAndNewerSaveReplacesIt() {
        StorageSizer cache = new StorageSizer();
        long now = System.currentTimeMillis();
        cache.save(row("k", now, 60000L, "[1]", "h1"));
        cache.save(row("k", now, 60000L, "[2]", "h2"));
        // Both saves share mti and id, so the later save is expected to replace the earlier row
        // rather than add a second one.
        assertEquals(1, cache.query("queryStation", "k").size());
        assertEquals("[2]", cache.query("queryStation", "k").get(0).get("json_data"));
        assertEquals("h2", cache.getHash("queryStation", "k"));
        assertNull(cache.query("queryShiftSTS", "k"));
    }

    @Test
    public void expiredRowIsMissAndHasNoHash() {
        StorageSizer cache = new StorageSizer();
        // The start is 86400001 ms ago and the lifetime is 86400000 ms, so start plus lifetime
        // falls 1 ms before now and the row must count as expired.
        cache.save(row("old", System.currentTimeMillis() - 86400001L, 86400000L, "[1]", "h1"));
        assertNull(cache.query("queryStation", "old"));
        assertEquals("", cache.getHash("queryStation", "old"));
    }
}

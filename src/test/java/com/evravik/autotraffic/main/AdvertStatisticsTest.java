/*
 * Records two advert plays through AdvertStatistics and parses the JSON log back from the
 * preference to check its header fields and the order and content of its entries.
 */
package com.evravik.autotraffic.main;

import static org.junit.Assert.assertEquals;

import com.evravik.autotraffic.common.advert.AdvertStatistics;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Each advert play is appended to the play log kept in the Advert_Play_Statistics preference. */
@RunWith(RobolectricTestRunner.class)
public class AdvertStatisticsTest {

    /**
     * A raw map like the ones recordPlay receives; only id and device_id are set here, so any
     * other field found in a log entry was added by recordPlay.
     */
    private static Map advert(String id) {
        Map m = new HashMap();
        m.put("id", id);
        m.put("device_id", "dev-1");
        return m;
    }

    @Test
    public void firstPlayStartsTheLogAndLaterPlaysAppendToIt() throws Exception {
        AdvertStatistics.recordPlay(RuntimeEnvironment.getApplication(), advert("ad-1"));
        AdvertStatistics.recordPlay(RuntimeEnvironment.getApplication(), advert("ad-2"));
        JSONObject log = new JSONObject(UserApp.getApp().getPref("Advert_Play_Statistics", null));
        assertEquals("Android", log.getString("remark"));
        assertEquals(CommonUtils.getDeviceId(RuntimeEnvironment.getApplication()), log.getString("clientid"));
        JSONArray plays = log.getJSONArray("log");
        assertEquals(2, plays.length());
        assertEquals("ad-1", plays.getJSONObject(0).getString("id"));
        assertEquals("ad-2", plays.getJSONObject(1).getString("id"));
        // The second entry's position is 1, which matches its index in the log array.
        assertEquals("1", plays.getJSONObject(1).getString("position"));
        assertEquals("dev-1", plays.getJSONObject(1).getString("device_id"));
    }
}

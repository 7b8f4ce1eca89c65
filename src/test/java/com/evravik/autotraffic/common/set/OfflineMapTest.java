/*
 * Opens the offline map screen through the More screen helpers and checks its city list against
 * the backend rule's data: two cities, the first labelled with its size and carrying a city id.
 * row renders an adapter view on demand and city reads the controller's map at a position, so the
 * effect of a click is read from the data and not from stale views. One test walks a city through
 * start, pause and remove, then checks the search filter.
 */
package com.evravik.autotraffic.common.set;

import java.time.Duration;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.set.MoreActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Offline maps from the More screen: the itravel-queryApply cities matched with the Baidu offline list. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /**
     * Passes no convertView, so each call builds a new row from the current data instead of
     * reusing an old view.
     */
    private static View row(OfflineMapActivity map, int position) {
        return map.cityListView.getAdapter().getView(position, null, map.cityListView);
    }

    /**
     * The controller's city maps hold string values, such as the ratio and status read below.
     */
    private static Map city(OfflineMapActivity map, int position) {
        return (Map) map.controller.cities.get(position);
    }

    @Test
    public void cityListDownloadPauseRemoveAndFilter() throws Exception {
        OfflineMapActivity map = (OfflineMapActivity) MoreActivityTest.click(MoreActivityTest.openMore(), R.id.offline_map);
        AppRun.runFor(1000);
        assertEquals(2, map.cityListView.getAdapter().getCount());
        assertEquals("珠海 (6.5M)", ((TextView) row(map, 0).findViewById(R.id.name_text)).getText().toString());
        assertEquals("140", city(map, 0).get("baidu_offline_map_cityid"));

        View action = row(map, 0).findViewById(R.id.action_button);
        action.performClick(); // start
        // One second of main looper time lets progress arrive; a ratio strictly between 0 and 100
        // shows the download has started but not finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        int ratio = Integer.parseInt((String) city(map, 0).get("baidu_offline_map_ratio"));
        System.out.println("offline 珠海 after start: " + city(map, 0));
        assertTrue("ratio " + ratio, ratio > 0 && ratio < 100);
        action.performClick(); // pause
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After pause the ratio must not move; if it read 37 before, it is still "37".
        assertEquals(String.valueOf(ratio), city(map, 0).get("baidu_offline_map_ratio"));

        row(map, 0).findViewById(R.id.detail_layout).performClick(); // remove
        MoreActivityTest.confirm();
        // Removing resets both the ratio and the status of the city to "0".
        assertEquals("0", city(map, 0).get("baidu_offline_map_ratio"));
        assertEquals("0", city(map, 0).get("baidu_offline_map_status"));

        // A Chinese character filters the list by name, leaving only the matching city.
        map.searchEdit.setText("中");
        assertEquals(1, map.cityListView.getAdapter().getCount());
        assertEquals("中山", ((Map) map.cityListView.getAdapter().getItem(0)).get("another_name"));
        map.searchEdit.setText("Z"); // a letter jumps within the whole list
        assertEquals(2, map.cityListView.getAdapter().getCount());
        map.searchEdit.setText("中");
        assertEquals(1, map.cityListView.getAdapter().getCount());
        map.searchEdit.setText("");
        assertEquals(2, map.cityListView.getAdapter().getCount());
    }
}

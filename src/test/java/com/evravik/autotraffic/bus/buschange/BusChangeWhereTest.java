/*
 * Checks "where am I" from the transfer screen. With the position set near a station, the query
 * screen's cancel button opens `IWhereActivity`. Its two lists fill from the backend with nearby
 * stations and landmarks, each item a Map keyed "Name". A station row then leads to the station
 * line screen, and the back button moves on to the map screen while finishing the list screen.
 */
package com.evravik.autotraffic.bus.buschange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Map;

import com.evravik.autotraffic.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "Where am I" from the transfer screen: nearby stations and landmarks, a station's lines, the map. */
@RunWith(RobolectricTestRunner.class)
public class BusChangeWhereTest {
    /**
     * Each test method runs with its own `AppRun.Backend` through this JUnit rule.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void nearbyStationsAndLandmarksThenTheMap() throws Exception {
        // The phone stands beside the 人民医院 station (the location stand-in's setting).
        System.setProperty("stub.location", "22.2641,113.5601");
        BusChangeQueryActivity q = BusChangeRun.openQuery();
        // On the query screen, `cancelButton` is the control that opens the nearby screen.
        q.cancelButton.performClick();
        Intent open = shadowOf(q).getNextStartedActivity();
        assertEquals(IWhereActivity.class.getName(), open.getComponent().getClassName());
        IWhereActivity where = Robolectric.buildActivity(IWhereActivity.class, open).setup().get();
        // The wait is longer here because both lists are filled by separate backend answers.
        AppRun.runFor(500);
        assertTrue(where.firstList.getAdapter().getCount() > 0);
        assertTrue(where.secondList.getAdapter().getCount() > 0);
        // The first row of each list is expected to be the nearest place to the set position.
        assertEquals("人民医院", ((Map) where.firstList.getAdapter().getItem(0)).get("Name"));
        assertEquals("珠海市人民医院", ((Map) where.secondList.getAdapter().getItem(0)).get("Name"));
        // A station lists its lines (the backend's busLineByStationQueryService answers).
        where.firstList.getAdapter().getView(0, null, where.firstList).performClick();
        // The station's lines come from a backend query, so the wait for the started intent is
        // allowed up to 5000.
        Intent lines = AppRun.nextStarted(where, 5000);
        assertEquals("com.evravik.autotraffic.bus.busstation.BusStationQueryResultActivity", lines.getComponent().getClassName());
        where.backButton.performClick();
        // Back on this screen opens the map rather than returning to the transfer screen.
        Intent map = shadowOf(where).getNextStartedActivity();
        assertEquals(IWhereMapActivity.class.getName(), map.getComponent().getClassName());
        // The map screen only has to set up from that intent without failing.
        Robolectric.buildActivity(IWhereMapActivity.class, map).setup();
        assertTrue(where.isFinishing());
    }
}

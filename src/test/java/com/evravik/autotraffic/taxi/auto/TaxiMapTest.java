/*
 * Robolectric tests of how TaxiAutoCallMapActivity centres itself and shows taxis, with static
 * helpers that TaxiCallTest and TaxiFareTest reuse. open() first locates: it sets the
 * "stub.location" system property, starts BasicService and polls until MyApp has a last location.
 * It then opens the map through the travel screen's second tab. untilTaxis polls until at least
 * one marker other than my own "myCurLocation" is on taxiOverlay. The tests cover a position
 * inside and outside the city, a map opened before the first fix, and the GPS prompt.
 */
package com.evravik.autotraffic.taxi.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.autotraffic.service.BasicService;
import com.evravik.autotraffic.travel.TravelMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The taxi map as the travel screen's taxi tab opens it: the map on the chosen city (珠海), my
 * position from the location stand-in, the free taxis of TAXI-queryRoundTaxi as markers, the
 * one-time GPS prompt, zoom and relocate.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxiMapTest {
    /** A point in 珠海 by taxi T0756008, over 3 km from the city centre and the other taxis. */
    static final String NORTH_ZHUHAI = "22.350000,113.584000";
    /**
     * Supplies the backend that answers the location, nearby-taxi and address queries in these
     * tests.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** Locates as the app does (BasicService), then opens the map from the travel screen's taxi tab. */
    static TaxiAutoCallMapActivity open(String location) throws Exception {
        locate(location);
        return openMap();
    }

    static void locate(String location) throws Exception {
        // The value is "lat,lng" in decimal degrees.
        System.setProperty("stub.location", location);
        // create() followed by startCommand runs BasicService as a started service, which takes
        // the first fix.
        Robolectric.buildService(BasicService.class).create().startCommand(0, 1);
        // Polls up to 100 × 50 ms; if no location arrives it returns anyway, so the map may open
        // without a fix.
        for (int i = 0; i < 100 && MyApp.getInstance().getLastLocation() == null; i++) {
            AppRun.runFor(50);
        }
    }

    static TaxiAutoCallMapActivity openMap() {
        // A created, started and resumed activity is needed so the tab's click listener runs.
        TravelMainActivity travel = Robolectric.buildActivity(TravelMainActivity.class).create().start().resume().get();
        travel.findViewById(R.id.travel_main_second_tab).performClick();
        Intent intent = shadowOf(travel).getNextStartedActivity();
        assertEquals(TaxiAutoCallMapActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the map activity through create, start and resume with the intent the tab
        // started.
        return Robolectric.buildActivity(TaxiAutoCallMapActivity.class, intent).setup().get();
    }

    /** Runs until the first nearby answer has put taxis on the map. */
    static TaxiAutoCallMapActivity untilTaxis(TaxiAutoCallMapActivity map) throws Exception {
        // Returns after 100 × 50 ms even if no taxi has appeared, so a missing taxi shows up in
        // the caller's assertions.
        for (int i = 0; i < 100 && taxis(map).isEmpty(); i++) {
            AppRun.runFor(50);
        }
        return map;
    }

    /** The taxi markers' snippets (target_id|distance|phone). */
    static List<String> taxis(TaxiAutoCallMapActivity map) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < map.taxiOverlay.size(); i++) {
            OverlayItem item = map.taxiOverlay.getItem(i);
            // Every marker except my own is kept, so a locked taxi counts as well as free ones.
            if (!item.getTitle().equals("myCurLocation")) {
                out.add(item.getSnippet());
            }
        }
        return out;
    }

    @Test
    public void insideTheCityTaxisAroundMeShowAndZoomAndRelocateWork() throws Exception {
        TaxiAutoCallMapActivity map = untilTaxis(open(NORTH_ZHUHAI));
        List<String> taxis = taxis(map);
        System.out.println("taxis around me: " + taxis + ", title " + map.titleText.getText());
        // From NORTH_ZHUHAI only one taxi is near enough to be shown.
        assertEquals(1, taxis.size());
        // The snippet is the taxi id, a distance made of digits, and the driver's phone, separated
        // by "|".
        assertTrue(taxis.get(0), taxis.get(0).matches("T0756008\\|\\d+\\|13700001008"));
        assertTrue(map.mapView.getOverlays().contains(map.taxiOverlay));
        OverlayItem me = map.taxiOverlay.findItemByTitle("myCurLocation");
        // 22350000 is 22.35° × 1e6, the latitude given to open().
        assertEquals(22350000, me.getPoint().getLatitudeE6());
        assertEquals(me.getPoint().getLongitudeE6(), map.mapView.getMapCenter().getLongitudeE6());
        // A located map starts at zoom 15, centred on me.
        assertEquals(15f, map.mapView.getZoomLevel(), 0);

        // Each zoomOutButton click raises the level by one and each refreshButton click lowers it
        // by one: 15 → 16 → 15 → 14.
        map.zoomOutButton.performClick();
        assertEquals(16f, map.mapView.getZoomLevel(), 0);
        map.refreshButton.performClick();
        map.refreshButton.performClick();
        assertEquals(14f, map.mapView.getZoomLevel(), 0);
        // At level 19 a further zoomOutButton click toasts the max-level message instead of
        // zooming.
        map.mapView.getController().setZoom(19);
        map.zoomOutButton.performClick();
        assertEquals("已放大到最大级别", ShadowToast.getTextOfLatestToast());

        // relocate: back to my position at zoom 15
        map.mapView.getController().setCenter(new GeoPoint(22255899, 113552724));
        // zoomInButton recentres on my position and resets the zoom to 15.
        map.zoomInButton.performClick();
        assertEquals(15f, map.mapView.getZoomLevel(), 0);
        assertEquals(22350000, map.mapView.getMapCenter().getLatitudeE6());
    }

    @Test
    public void outsideTheCityTaxisAroundTheMapCentreShow() throws Exception {
        // Being outside the city puts the map on the city centre at zoom 12, and the taxis are
        // queried around that centre.
        TaxiAutoCallMapActivity map = untilTaxis(open("22.517585,113.392584")); // 中山
        assertEquals(22255899, map.mapView.getMapCenter().getLatitudeE6());
        assertEquals(113552724, map.mapView.getMapCenter().getLongitudeE6());
        assertEquals(12f, map.mapView.getZoomLevel(), 0);
        List<String> taxis = taxis(map);
        System.out.println("taxis around the 珠海 centre: " + taxis);
        assertFalse(taxis.isEmpty());
        for (String t : taxis) {
            // Every taxi shown is one of the city's, with an id starting T0756.
            assertTrue(t, t.startsWith("T0756"));
        }
    }

    @Test
    public void openedBeforeTheFirstFixTheMapRetriesUntilItLocates() throws Exception {
        // Opened with no fix taken in this test, the title still shows the locating text.
        TaxiAutoCallMapActivity map = openMap();
        assertEquals("定位中...", map.titleText.getText().toString());
        // The map picks up the later fix without being reopened, then sets its title to the
        // address and shows the taxi.
        locate(NORTH_ZHUHAI);
        untilTaxis(map);
        assertEquals("香洲区唐家湾大学路", map.titleText.getText().toString());
        assertEquals(1, taxis(map).size());
    }

    @Test
    public void gpsPromptShowsOnceAndOpensTheLocationSettings() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched off before the map opens, so the prompt is due.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        TaxiAutoCallMapActivity map = open(NORTH_ZHUHAI);
        AppRun.runFor(500);
        assertTrue(taxis(map).isEmpty()); // without GPS the map does not locate
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertTrue(shadowOf(prompt).getMessage().toString().startsWith("GPS定位设置未打开"));
        // The positive button opens the system location settings.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(map).getNextStartedActivity().getAction());

        // Clearing the latest dialog makes a second prompt detectable; null after reopening shows
        // the prompt appears only once.
        ShadowAlertDialog.reset();
        map = open(NORTH_ZHUHAI);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

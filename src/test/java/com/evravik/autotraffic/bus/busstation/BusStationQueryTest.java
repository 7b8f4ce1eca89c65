/*
 * Robolectric tests walk the station tab from MainActivity through the bus tab strip into
 * BusStationQueryActivity, and from there to its result screen, the vague search, the nearby map
 * and the correction form, all answered by the AppRun.Backend rule's server. Each test gets its
 * location from the "stub.location" system property. BusStationData's static poiList and location
 * are shared by the screens and the map, so setUp resets them before every test. The helpers build
 * on each other: openMain, then openStationTab, then search and openResult. Each step advances
 * time with AppRun.runFor and builds the next activity from the intent the previous one started.
 */
package com.evravik.autotraffic.bus.busstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPoiInfo;
import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.bus.VagueSearchActivity;
import com.evravik.autotraffic.bus.buschange.BusChangeQueryActivity;
import com.evravik.autotraffic.bus.busline.BusLineResultActivity;
import com.evravik.autotraffic.common.historyRecord.HistoryRecord;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.autotraffic.service.BasicService;
import com.evravik.core.user.UserApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * The station tab: nearby stations from the Baidu stand-in's POI search, station search by name
 * against the backend, the lines through a station and the station history.
 */
@RunWith(RobolectricTestRunner.class)
public class BusStationQueryTest {
    /** 人民医院 in 珠海: stations lie within 1000 m. */
    static final String NEAR_STATIONS = "22.264,113.560";
    /**
     * Declared as a JUnit rule, so every test method runs against its own backend, set up before
     * the method and torn down after it.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Before
    public void setUp() throws Exception {
        // Nearby searches start from these coordinates unless a test clears or replaces the
        // property.
        System.setProperty("stub.location", NEAR_STATIONS);
        // Static fields outlive a single test in the same JVM, so nearby results from one test
        // would otherwise still be present in the next.
        BusStationData.poiList.clear();
        BusStationData.location = null;
    }

    /** MainActivity as the launcher hands over to it, with the location service it starts. */
    static MainActivity openMain() throws Exception {
        // setup() takes the activity through create, start and resume, so MainActivity has asked
        // for its location service by the time it returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Robolectric only records started services, so the service MainActivity asked for is
        // created by hand from that recorded intent; the 300 ms run gives it time to report the
        // location.
        Robolectric.buildService(BasicService.class, shadowOf(main).getNextStartedService()).create();
        AppRun.runFor(300);
        return main;
    }

    /** The station screen as the bus tab strip opens it, its first nearby search answered. */
    static BusStationQueryActivity openStationTab() throws Exception {
        MainActivity main = openMain();
        // Robolectric's TabActivity hands out a TabHost without its tab widget: give it one so
        // the strip's clearAllTabs runs. The shadow keeps its first specs, so the new bus tab
        // intent is read from main.busIntent, the intent addTabs puts into the "A_TAB" spec.
        android.widget.TabWidget widget = new android.widget.TabWidget(main);
        widget.setId(android.R.id.tabs);
        android.widget.FrameLayout content = new android.widget.FrameLayout(main);
        content.setId(android.R.id.tabcontent);
        main.tabHost.addView(widget);
        main.tabHost.addView(content);
        main.tabHost.setup();
        // The bus tab's intent comes from the tab spec tagged "A_TAB".
        Intent busTab = shadowOf(shadowOf(main.tabHost).getSpecByTag("A_TAB")).getContentAsIntent();
        Activity change = Robolectric.buildActivity(BusChangeQueryActivity.class, busTab).setup().get();
        // This click does not start an activity directly; it puts the station screen's intent into
        // main.busIntent, which the next line checks.
        change.findViewById(R.id.rlBusStation).performClick();
        assertEquals(BusStationQueryActivity.class.getName(), main.busIntent.getComponent().getClassName());
        BusStationQueryActivity screen = Robolectric.buildActivity(BusStationQueryActivity.class, main.busIntent).setup().get();
        // The 500 ms run lets the first nearby search started by the screen complete before any
        // test reads the list.
        AppRun.runFor(500);
        return screen;
    }

    /** Types a name into the station field, taps the query button and waits for the answers. */
    static void search(BusStationQueryActivity screen, String name) throws Exception {
        ((TextView) screen.findViewById(R.id.station_name_text)).setText(name);
        screen.findViewById(R.id.query_button).performClick();
        // 1500 ms covers the backend round trip of the name query and whatever screen or dialog it
        // leads to.
        AppRun.runFor(1500);
    }

    /** The result screen the station screen started, opened with that intent. */
    static BusStationQueryResultActivity openResult(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // opened only once, and a later call sees only activities started after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no result screen started", next);
        assertEquals(BusStationQueryResultActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BusStationQueryResultActivity.class, next).setup().get();
    }

    @Test
    public void nearbyStationsAreListedNearestFirstAndATapShowsTheirLines() throws Exception {
        BusStationQueryActivity screen = openStationTab();
        ListView nearby = (ListView) screen.findViewById(R.id.history_query_list);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.history_query_layout).getVisibility());
        assertEquals(View.GONE, screen.nearbyHintText.getVisibility());
        // The nearby list reuses the history list view; each row's "name" holds a distance such as
        // "120米" and its "memo" holds the station name.
        int rows = nearby.getAdapter().getCount();
        assertTrue(rows > 0);
        // Starting at -1 lets the first row pass whatever its distance. With rows "120米" then
        // "350米", 120 >= -1 and then 350 >= 120, so each check holds.
        int last = -1;
        for (int i = 0; i < rows; i++) {
            String metres = (String) ((Map) nearby.getAdapter().getItem(i)).get("name");
            int m = Integer.parseInt(metres.replace("米", ""));
            assertTrue(metres + " after " + last, m >= last);
            last = m;
        }
        assertEquals("人民医院", ((Map) nearby.getAdapter().getItem(0)).get("memo"));
        // A search that succeeded stops the retry timer.
        assertNull(screen.stationHelper.timer);

        // Only the position matters to the click handler here, so no row view is passed.
        nearby.performItemClick(null, 0, 0);
        // The tap triggers a line query for the station, and the result screen is started only
        // after that query answers.
        AppRun.runFor(1500);
        BusStationQueryResultActivity result = openResult(screen);
        assertEquals("人民医院", result.titleText.getText().toString());
        assertTrue(result.resultList.getAdapter().getCount() > 0);
    }

    @Test
    public void nearbySearchWithoutStationsSaysSoAndRetriesUntilOneSucceeds() throws Exception {
        // With no location set, the nearby search finds nothing, which shows the hint and starts
        // the retry timer checked below.
        System.clearProperty("stub.location");
        BusStationQueryActivity screen = openStationTab();
        assertEquals("获取不到附近站点", screen.nearbyHintText.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.history_query_layout).getVisibility());
        assertNotNull(screen.stationHelper.timer);

        // A freshly created BasicService picks up the restored property. The 3500 ms run has to
        // span the retry timer's next run, because the assertions after it expect that retry to
        // have found stations and cleared the timer.
        System.setProperty("stub.location", NEAR_STATIONS);
        Robolectric.buildService(BasicService.class).create();
        AppRun.runFor(3500);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.history_query_layout).getVisibility());
        assertTrue(BusStationData.poiList.size() > 0);
        assertNull(screen.stationHelper.timer);
    }

    @Test
    public void typedStationWithOneMatchOpensItsLinesWhichOpenALineAndIsKeptInHistory() throws Exception {
        BusStationQueryActivity screen = openStationTab();
        search(screen, "人民医院");
        BusStationQueryResultActivity result = openResult(screen);
        assertEquals("人民医院", result.titleText.getText().toString());
        ListView lines = result.resultList;
        // The result screen gets its lines as the serializable "lineList" extra, so the adapter
        // must show exactly that many rows.
        List shown = (List) result.getIntent().getSerializableExtra("lineList");
        assertEquals(shown.size(), lines.getAdapter().getCount());

        // getView with no convertView builds a fresh row whose line_item_layout carries the click
        // that opens the line.
        View row = lines.getAdapter().getView(0, null, lines);
        row.findViewById(R.id.line_item_layout).performClick();
        Intent line = shadowOf(result).getNextStartedActivity();
        assertEquals(BusLineResultActivity.class.getName(), line.getComponent().getClassName());
        assertEquals(((Map) shown.get(0)).get("line_name"), line.getStringExtra("QueryBusName"));
        assertEquals("人民医院", line.getStringExtra("station"));

        // The history is read back from the backend under the key that HistoryRecord.buildQueryCmd
        // builds from the list name, the current city code and 12. The only search in this test is
        // 人民医院, so entry 0 must be it.
        String key = HistoryRecord.buildQueryCmd("bus_station_query_history", UserApp.getApp().getCityCode(), 12);
        List history = (List) UserApp.getApp().getBackendObject(key);
        assertEquals("人民医院", ((Map) history.get(0)).get("label"));
    }

    @Test
    public void stationPickedInTheVagueSearchOpensItsLines() throws Exception {
        BusStationQueryActivity screen = openStationTab();
        screen.findViewById(R.id.search_layout).performClick();
        // The vague search is started for a result with request code 104, and "type" "3" tells it
        // to search stations.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(104, started.requestCode);
        assertEquals("3", started.intent.getStringExtra("type"));
        VagueSearchActivity vague = Robolectric.buildActivity(VagueSearchActivity.class, started.intent).setup().get();
        ((TextView) vague.findViewById(R.id.eteSearchInput)).setText("人民医院");
        AppRun.runFor(1500);
        ListView found = (ListView) vague.findViewById(R.id.lsvReultList);
        // Clicking the first found row makes the vague screen set its result code and intent.
        found.getAdapter().getView(0, null, found).performClick();
        // Robolectric does not pass a finished activity's result back by itself, so the vague
        // screen's code and intent are handed to the station screen's onActivityResult along with
        // the original request intent.
        shadowOf(screen).receiveResult(started.intent, shadowOf(vague).getResultCode(), shadowOf(vague).getResultIntent());
        AppRun.runFor(1500);
        assertEquals("人民医院", screen.stationNameText.getText().toString());
        assertEquals("人民医院", openResult(screen).titleText.getText().toString());
    }

    @Test
    public void severalMatchesOfferAChoiceAndUnknownOrEmptyNamesAreRefused() throws Exception {
        BusStationQueryActivity screen = openStationTab();
        search(screen, "珠海");
        // A name matching several stations opens a choice dialog instead of a result screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = (ListView) dialog.findViewById(R.id.contain_gv);
        assertEquals(3, choices.getAdapter().getCount());
        int picked = -1;
        // The tests do not depend on the order of the three choices, so the row for 珠海站 is found
        // by its "station_name".
        for (int i = 0; i < 3; i++) {
            if ("珠海站".equals(((Map) choices.getAdapter().getItem(i)).get("station_name"))) picked = i;
        }
        choices.performItemClick(null, picked, picked);
        assertTrue(!dialog.isShowing());
        AppRun.runFor(1500);
        assertEquals("珠海站", openResult(screen).titleText.getText().toString());

        search(screen, "火星");
        assertEquals("暂无查询结果!", ShadowToast.getTextOfLatestToast());
        search(screen, "");
        assertEquals("请输入查询站点名！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** The result screen for 人民医院, reached by typing the name. */
    static BusStationQueryResultActivity resultFor(BusStationQueryActivity screen) throws Exception {
        search(screen, "人民医院");
        return openResult(screen);
    }

    @Test
    public void resultPopupSharesTheStationWithItsLines() throws Exception {
        BusStationQueryResultActivity result = resultFor(openStationTab());
        // This button opens the result helper's popup window rather than a map.
        result.findViewById(R.id.station_map_button).performClick();
        assertTrue(result.resultHelper.popupWindow.isShowing());
        result.resultHelper.popupWindow.getContentView().findViewById(R.id.popupDelete).performClick();
        // The popupDelete item starts an activity whose intent wraps the share intent under
        // EXTRA_INTENT; the text is read from that inner intent.
        Intent share = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The lines follow the station name and are separated by commas, with no comma after the
        // last one.
        assertTrue(text, text.startsWith("人民医院 途径线路：") && !text.endsWith(","));
    }

    @Test
    public void correctionFromThePopupIsSentAndClosesTheForm() throws Exception {
        BusStationQueryResultActivity result = resultFor(openStationTab());
        result.findViewById(R.id.station_map_button).performClick();
        result.resultHelper.popupWindow.getContentView().findViewById(R.id.popupFeedback).performClick();
        Intent intent = shadowOf(result).getNextStartedActivity();
        assertEquals(BusStationCorrectActivity.class.getName(), intent.getComponent().getClassName());
        BusStationCorrectActivity form = Robolectric.buildActivity(BusStationCorrectActivity.class, intent).setup().get();
        // The form heading joins the app's current city name and the station name.
        assertEquals("亲~ 帮小族一起来给" + UserApp.getApp().getCityName() + "人民医院找茬吧：",
                ((TextView) form.findViewById(R.id.line_name)).getText().toString());
        form.contentEdit.setText("站牌被挡住了");
        form.findViewById(R.id.submit_button).performClick();
        AppRun.runFor(1500);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // A successful submit shows the toast and then finishes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void nearbyMapMarksTheStationsZoomsLocatesAndItsPopupQueriesTheLines() throws Exception {
        BusStationQueryActivity screen = openStationTab();
        screen.findViewById(R.id.history_query_more).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(NearBusStationMapActivity.class.getName(), intent.getComponent().getClassName());
        NearBusStationMapActivity map = Robolectric.buildActivity(NearBusStationMapActivity.class, intent).setup().get();
        // Reporting the map as loaded is what lets the activity add its station overlay, which the
        // next line reads.
        map.mapView.reportLoaded();
        BusStationOverlay overlay = (BusStationOverlay) map.mapView.getOverlays().get(0);
        // Item 0 marks the user's own position, followed by one item per POI in poiList order. Ten
        // stations therefore give 11 items.
        assertEquals(1 + BusStationData.poiList.size(), overlay.size());
        // The distance shown in the snippet comes from each MKPoiInfo's postCode field, so item 1,
        // the first POI, reads "人民医院|距离<postCode>米".
        assertEquals("人民医院|距离" + ((MKPoiInfo) BusStationData.poiList.get(0)).postCode + "米", overlay.getItem(1).getSnippet());

        float zoom = map.mapView.getZoomLevel();
        map.findViewById(R.id.zoom_in_btn).performClick();
        assertEquals(zoom + 1, map.mapView.getZoomLevel(), 0.01);
        // The map is moved to another station first, so that the locate button has to move it back
        // to item 0, the user's position.
        map.mapView.getController().animateTo(overlay.getItem(2).getPoint());
        map.findViewById(R.id.locate_btn).performClick();
        assertEquals(overlay.getItem(0).getPoint().getLatitudeE6(), map.mapView.getMapCenter().getLatitudeE6());

        overlay.tapItem(1);
        // The popup overlay is a private field of the station overlay, so it is read by
        // reflection. Clicking its first entry queries the tapped station's lines.
        com.baidu.mapapi.map.PopupOverlay popup = org.robolectric.util.ReflectionHelpers.getField(overlay, "popupOverlay");
        popup.clickPopup(0);
        AppRun.runFor(1500);
        assertEquals("人民医院", openResult(map).titleText.getText().toString());
    }
}

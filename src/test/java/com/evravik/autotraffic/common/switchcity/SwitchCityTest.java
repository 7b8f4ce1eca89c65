/*
 * Opens SwitchCityActivity with the intents that real screens send and checks its list, search
 * box, letter bar and what a pick does. fromBusTitle and the coach search screen produce those
 * intents, open waits for the city list to load, rows renders each row as "letter:name" or just
 * the name, and pick clicks a row's item layout. What a pick does depends on the intent: from the
 * bus title it saves the city into UserApp and the CITY_INFO preferences and finishes; from the
 * coach search it returns result code 100 or 101 with a city id. open and pick are public so tests
 * in other packages reuse them.
 */
package com.evravik.autotraffic.common.switchcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.bus.busline.BusLineQueryActivity;
import com.evravik.autotraffic.coach.SearchActivity;
import com.evravik.autotraffic.travel.TravelMainActivity;
import com.evravik.core.user.UserApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The city picker as the bus line screen's title (mainCity) and the coach search (startCity/endCity) open it. */
@RunWith(RobolectricTestRunner.class)
public class SwitchCityTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** The intent the bus line screen's city title sends. */
    static Intent fromBusTitle() {
        // The click only records the start; getNextStartedActivity hands back that intent without
        // launching the picker.
        Activity bus = Robolectric.buildActivity(BusLineQueryActivity.class).setup().get();
        bus.findViewById(R.id.subwayBandTitle).performClick();
        return shadowOf(bus).getNextStartedActivity();
    }

    public static SwitchCityActivity open(Intent intent) throws Exception {
        // 600 ms lets the city list request answer before the caller reads the rows.
        SwitchCityActivity a = Robolectric.buildActivity(SwitchCityActivity.class, intent).setup().get();
        AppRun.runFor(600);
        return a;
    }

    /** The rows' shown names (the letter header before a name where one shows). */
    static List<String> rows(SwitchCityActivity a) {
        ListAdapter adapter = a.listView.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is rendered anew; a letter header shows only where a section begins, as in
            // "Z:珠海" followed by a plain "中山".
            View row = adapter.getView(i, null, a.listView);
            TextView code = row.findViewById(R.id.item_code);
            String name = ((TextView) row.findViewById(R.id.item_name)).getText().toString();
            out.add(code.getVisibility() == View.VISIBLE ? code.getText() + ":" + name : name);
        }
        return out;
    }

    public static void pick(SwitchCityActivity a, int position) {
        // Renders the row at the position and clicks its item layout, so positions count adapter
        // rows, including a located-city row when one is shown.
        a.listView.getAdapter().getView(position, null, a.listView).findViewById(R.id.layout_list_item).performClick();
    }

    @Test
    public void busTitlePicksTheOperatingCityAndSavesIt() throws Exception {
        SwitchCityActivity a = open(fromBusTitle());
        assertEquals("选择城市", a.titleText.getText().toString());
        assertEquals("[Z:珠海, 中山]", rows(a).toString());
        // Position 1 is 中山, the second row.
        pick(a, 1);
        AppRun.runFor(300);
        assertTrue(a.isFinishing());
        // The pick writes the name and code into UserApp and the name into CITY_INFO under
        // cur_city.
        assertEquals("中山", UserApp.getApp().getCityName());
        assertEquals("0760", UserApp.getApp().getCityCode());
        assertEquals("中山", a.getSharedPreferences("CITY_INFO", Context.MODE_PRIVATE).getString("cur_city", ""));
    }

    @Test
    public void listIsCachedForTheNextOpenAndSearchFiltersByPrefix() throws Exception {
        open(fromBusTitle());
        // stop(0) shuts the server at once, so the second open can only show the list the first
        // open stored.
        backend.server.stop(0);
        SwitchCityActivity a = open(fromBusTitle());
        assertEquals("the cached list, the server being down", "[Z:珠海, 中山]", rows(a).toString());
        // Search keeps rows whose name starts with the text: 珠 keeps 珠海 with its header, 北京 keeps
        // none, and an empty box brings both back.
        a.searchEdit.setText("珠");
        assertEquals("[Z:珠海]", rows(a).toString());
        a.searchEdit.setText("北京");
        assertEquals(0, a.listView.getAdapter().getCount());
        a.searchEdit.setText("");
        assertEquals(2, a.listView.getAdapter().getCount());
    }

    @Test
    public void coachStartAndEndCitiesAreReturnedWithTheirCodes() throws Exception {
        // The coach search screen is reached from the travel screen's third tab, so it receives
        // the intent that tab sends.
        TravelMainActivity travel = Robolectric.buildActivity(TravelMainActivity.class).create().start().resume().get();
        travel.findViewById(R.id.travel_main_third_tab).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(travel).getNextStartedActivity()).setup().get();

        search.startLayout.performClick();
        Intent sent = shadowOf(search).getNextStartedActivity();
        SwitchCityActivity a = open(sent);
        assertEquals("选择出发城市", a.titleText.getText().toString());
        // areas some route leaves from, by pinyin initial
        assertEquals("[Z:珠海, 中山]", rows(a).toString());
        pick(a, 0);
        // The start city answers with result code 100; the end city below answers with 101.
        assertEquals(100, shadowOf(a).getResultCode());
        Intent back = shadowOf(a).getResultIntent();
        assertEquals("440400", back.getStringExtra("cityid"));
        // receiveResult hands the picker's answer back to the search screen as a real activity
        // result, which fills its start text.
        shadowOf(search).receiveResult(sent, 100, back);
        assertEquals("珠海", search.startText.getText().toString());

        // The date layout click opens the arrival city picker in this flow.
        search.dateLayout.performClick();
        a = open(shadowOf(search).getNextStartedActivity());
        assertEquals("选择到达城市", a.titleText.getText().toString());
        assertEquals("[G:广州, J:江门, S:深圳, Z:珠海, 中山]", rows(a).toString());
        // one typed letter jumps to its section
        a.searchEdit.setText("s");
        // Typing s selects the first row of the S section: 广州 is 0, 江门 is 1, so 深圳 is 2.
        assertEquals(2, a.listView.getSelectedItemPosition());
        // the letter bar reports its topmost letter too
        List<String> letters = new ArrayList<>();
        a.letterListView.setOnLetterChangedListener(letters::add);
        // A touch at y 0 lands on the topmost letter, so the listener fires exactly once.
        a.letterListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(1, letters.size());
        pick(a, 2);
        assertEquals(101, shadowOf(a).getResultCode());
        assertEquals("深圳", shadowOf(a).getResultIntent().getStringExtra("endCityName"));
        assertEquals("440300", shadowOf(a).getResultIntent().getStringExtra("cityid"));
    }

    @Test
    public void locatedCityRowSavesTheLocatedCityOrShowsItIsLocating() throws Exception {
        // bShowExtraCity adds a located-city row at position 0, shifting the other rows down by
        // one.
        Intent intent = fromBusTitle().putExtra("bShowExtraCity", "true");
        // With an empty located city the row reads as still locating; picking it only closes the
        // picker and the current city stays 珠海.
        UserApp.getApp().setLocationCity("");
        SwitchCityActivity a = open(intent);
        assertEquals("[定位城市:正在定位城市..., Z:珠海, 中山]", rows(a).toString());
        pick(a, 0);
        assertTrue("no located city: just closes", a.isFinishing());
        assertEquals("珠海", UserApp.getApp().getCityName());

        // A located name ending in 市 shows and saves without it: 中山市 becomes 中山.
        UserApp.getApp().setLocationCity("中山市");
        a = open(intent);
        assertEquals("定位城市:中山", rows(a).get(0));
        pick(a, 0);
        assertTrue(a.isFinishing());
        assertEquals("中山", UserApp.getApp().getCityName());
    }
}

package com.evravik.autotraffic.bus.buschange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.bus.VagueSearchActivity;
import com.evravik.autotraffic.common.map.SelectMapPointActivity;
import com.evravik.autotraffic.common.map.SelectNearbyStationActivity;
import com.evravik.autotraffic.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The bus tab's transfer screen: start and end typed or picked from the point menu (my location,
 * nearby station, map point), swapped; an ambiguous name chosen; the query opening the plans; the
 * transfer history shown, recalled and cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class BusChangeQueryTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** Types text into VagueSearchActivity (opened from the start or end row) and confirms it. */
    static void type(BusChangeQueryActivity q, int row, String text) throws Exception {
        q.findViewById(row).performClick();
        BusChangeRun.answer(q, VagueSearchActivity.class, v -> {
            ((EditText) v.findViewById(R.id.eteSearchInput)).setText(text);
            v.findViewById(R.id.ibtnSearch).performClick();
        });
    }

    /** Picks an entry of the start (R.id.starter) or end (R.id.terminal) point menu. */
    private static void menu(BusChangeQueryActivity q, int button, int entry) {
        q.findViewById(button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(entry);
    }

    @Test
    public void typedNamesFromTheBusTabOpenThePlansAndGoIntoTheHistory() throws Exception {
        MainActivity main = AppRun.startApp();
        Intent tab = shadowOf(shadowOf(main.tabHost).getSpecByTag("A_TAB")).getContentAsIntent();
        BusChangeQueryActivity q = Robolectric.buildActivity(BusChangeQueryActivity.class, tab).setup().get();
        assertEquals("我的位置", q.startText.getText().toString());

        type(q, R.id.main_term_left, "拱北口岸广场");
        type(q, R.id.term_end_left, "海滨公园");
        AppRun.runFor(300);
        // 海滨公园 is a park and a station: the end is chosen among the two places found.
        ListView places = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(2, places.getAdapter().getCount());
        assertEquals("海滨公园|香洲区情侣中路|0", places.getAdapter().getItem(0));
        shadowOf(places).performItemClick(0);
        Intent plans = AppRun.nextStarted(q, 2000);
        assertEquals(BusChangeResultActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("拱北口岸广场", plans.getStringExtra("QueryStart"));
        assertEquals(22252500, plans.getIntExtra("QueryEndLat", 0));
        assertEquals("珠海", plans.getStringExtra("QueryCityName"));

        // The history: with nothing typed the end search lists both points; a tap recalls one.
        q.findViewById(R.id.ic_clean_end).performClick();
        q.findViewById(R.id.term_end_left).performClick();
        BusChangeRun.answer(q, VagueSearchActivity.class, v -> {
            ListView history = (ListView) v.findViewById(R.id.lsvReultList);
            assertEquals(2, history.getAdapter().getCount());
            history.getAdapter().getView(1, null, history).performClick();
        });
        assertEquals("拱北口岸广场", q.endText.getText().toString());
        assertEquals("22217500,113548500", q.endText.getTag());

        // A long press offers the delete-all entry first; confirmed, the history is gone.
        q.findViewById(R.id.ic_clean_end).performClick();
        q.findViewById(R.id.term_end_left).performClick();
        BusChangeRun.answer(q, VagueSearchActivity.class, v -> {
            ListView history = (ListView) v.findViewById(R.id.lsvReultList);
            shadowOf(history).populateItems();
            history.getChildAt(0).performLongClick();
            ListView entries = ShadowAlertDialog.getLatestAlertDialog().getListView();
            assertEquals("删除所有历史记录", entries.getAdapter().getItem(0));
            shadowOf(entries).performItemClick(0);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.runFor(100);
            // The list is read again from the store after the delete.
            assertEquals(0, history.getAdapter().getCount());
        });
    }

    @Test
    public void pointMenuSwapAndTheRefusals() throws Exception {
        // The phone stands beside the 人民医院 station (the location stand-in's setting).
        System.setProperty("stub.location", "22.2641,113.5601");
        BusChangeQueryActivity q = BusChangeRun.openQuery();
        // An empty start or end is refused.
        q.findViewById(R.id.ic_clean_start).performClick();
        q.searchButton.performClick();
        assertEquals("请输入出发地！", ShadowToast.getTextOfLatestToast());
        menu(q, R.id.starter, 0);
        assertEquals("我的位置", q.startText.getText().toString());
        q.searchButton.performClick();
        assertEquals("请输入目的地！", ShadowToast.getTextOfLatestToast());

        // The end picked on the map: the map dragged to a point, its address looked up, confirmed.
        menu(q, R.id.terminal, 2);
        BusChangeRun.answer(q, SelectMapPointActivity.class, m -> {
            m.mapView.dragTo(new GeoPoint(22242500, 113572800));
            AppRun.runFor(500);
            m.findViewById(R.id.right_button).performClick();
        });
        assertEquals("地图上的点", q.endText.getText().toString());
        assertEquals("22242500,113572800", q.endText.getTag());
        assertNotNull(BusChangeSettings.savedAddress);

        // The start picked among the nearby stations, then start and end swapped.
        menu(q, R.id.starter, 1);
        BusChangeRun.answer(q, SelectNearbyStationActivity.class, s -> {
            ItemizedOverlay stations = (ItemizedOverlay) s.mapView.getOverlays().get(s.mapView.getOverlays().size() - 1);
            stations.tapItem(0);
        });
        assertEquals("人民医院", q.startText.getText().toString());
        assertEquals("22264000,113560000", q.startText.getTag());
        q.swapButton.performClick();
        assertEquals("地图上的点", q.startText.getText().toString());
        assertEquals("人民医院", q.endText.getText().toString());

        // A name the place search does not know.
        type(q, R.id.term_end_left, "不存在的地方");
        AppRun.runFor(300);
        assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
    }
}

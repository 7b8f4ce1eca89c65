/*
 * Tests the line query screen under `TabHostShadow`, so the rebuild of `MainActivity`'s tabs can
 * run. The first test reaches the screen through the app's bus tab; the others build it directly
 * with `queryScreen`. The shared search returns a typed name, and the server's matches lead to a
 * chooser, a direct open, or a toast. `started` turns each opened result into one comparable
 * string. The last test shows that a displayed line leaves a history entry that can be recalled
 * and deleted.
 */
package com.evravik.autotraffic.bus.busline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.bus.VagueSearchActivity;
import com.evravik.autotraffic.common.switchcity.SwitchCityActivity;
import com.evravik.autotraffic.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1 (line query, from the bus tab strip's line tab) and job 5 (the line history). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabHostShadow.class)
public class BusLineQueryTest {
    /**
     * Each test method runs with its own `AppRun.Backend` through this JUnit rule.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    private static Intent busTab(MainActivity main) {
        // The bus tab's content is read from the spec tagged "A_TAB" rather than from what is on
        // screen.
        TabHost.TabSpec spec = shadowOf(main.tabHost).getSpecByTag("A_TAB");
        return shadowOf(spec).getContentAsIntent();
    }

    /** The query screen as LineTabClickListener's intent opens it. */
    static BusLineQueryActivity queryScreen() {
        // Built with no extras, matching the plain intent the line tab sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusLineQueryActivity.class);
        return Robolectric.buildActivity(BusLineQueryActivity.class, intent).setup().get();
    }

    static String started(Activity a) {
        // Each call consumes one recorded intent and returns, for example,
        // ".bus.busline.BusLineResultActivity 1/0", or null when nothing was started.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName() + " " + next.getStringExtra("QueryBusName")
                + "/" + next.getStringExtra("QueryBusDir");
    }

    @Test
    public void lineTabTypedLineAndChoiceOpenTheLineResult() throws Exception {
        MainActivity main = AppRun.startApp();
        // The tab's activity class is known only from its intent, so it is loaded by name before
        // the line entry `rlBusLine` is clicked.
        Intent first = busTab(main);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(first.getComponent().getClassName());
        Robolectric.buildActivity(cls, first).setup().get().findViewById(R.id.rlBusLine).performClick();
        // The spec is read again after that click, once the tabs have been rebuilt, and the query
        // screen is built from it.
        BusLineQueryActivity query = Robolectric.buildActivity(BusLineQueryActivity.class, busTab(main)).setup().get();
        // The title shows the current city.
        assertEquals("珠海", query.titleView.getText().toString());

        // the line row opens the shared search (type 2); "1" typed there comes back as the line name
        query.resultLayout.performClick();
        Intent vague = shadowOf(query).getNextStartedActivity();
        assertEquals("2", vague.getStringExtra("type"));
        VagueSearchActivity search = Robolectric.buildActivity(VagueSearchActivity.class, vague).setup().get();
        ((EditText) search.findViewById(R.id.eteSearchInput)).setText("1");
        AppRun.runFor(800);
        // Typing "1" yields two suggestions.
        assertEquals(2, ((ListView) search.findViewById(R.id.lsvReultList)).getAdapter().getCount());
        // The search button returns the typed text itself, which is handed back by hand through
        // `receiveResult`.
        search.findViewById(R.id.ibtnSearch).performClick();
        shadowOf(query).receiveResult(vague, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("1", query.lineNameView.getText().toString());
        // A returned name opens the line result at once, with the name unchanged ("1") and
        // direction 0.
        assertEquals(".bus.busline.BusLineResultActivity 1/0", started(query));

        // the search button asks the server: 1路 and 10路 match, the choice opens the one picked
        query.searchButton.performClick();
        AppRun.runFor(800);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dialog.getListView().getCount());
        shadowOf(dialog).clickOnItem(1);
        assertEquals(".bus.busline.BusLineResultActivity 10路/0", started(query));
    }

    @Test
    public void searchRefusesEmptyNameReportsNoMatchAndOpensASingleMatch() throws Exception {
        BusLineQueryActivity query = queryScreen();
        // An empty name is refused with a toast before anything is asked of the server.
        query.searchButton.performClick();
        assertEquals("请输入线路名！", ShadowToast.getTextOfLatestToast());
        query.lineNameView.setText("88");
        query.searchButton.performClick();
        AppRun.runFor(800);
        // An unknown name ("88") gives a toast and opens nothing.
        assertEquals("暂无该线路的数据！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started(query));
        query.lineNameView.setText("2");
        query.searchButton.performClick();
        AppRun.runFor(800);
        // A single match ("2") opens directly as 2路, with no chooser.
        assertEquals(".bus.busline.BusLineResultActivity 2路/0", started(query));
    }

    @Test
    public void favouritesNeedLoginAndCityButtonOpensCitySwitch() throws Exception {
        BusLineQueryActivity query = queryScreen();
        // On this screen `swapButton` is the favourites control; signed out, it shows a dialog
        // titled 温馨提示.
        query.swapButton.performClick();
        assertEquals("温馨提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        query.titleView.performClick();
        Intent city = shadowOf(query).getNextStartedActivity();
        assertEquals(SwitchCityActivity.class.getName(), city.getComponent().getClassName());
        // The city switch screen receives the key "mainCity" with the value "mainCity".
        assertEquals("mainCity", city.getStringExtra("mainCity"));
    }

    @Test
    public void shownLineIsSavedListedRecalledAndDeleted() throws Exception {
        BusLineResultActivity result = BusLineResultTest.open("3", "1", "");
        AppRun.runFor(800);
        BusLineQueryActivity query = queryScreen();
        ListView history = query.findViewById(R.id.historyList);
        // The history label combines the line name with its two end stations.
        assertEquals(1, history.getAdapter().getCount());
        assertTrue(history.getAdapter().getItem(0).toString().contains("3路 (拱北口岸-九洲港)"));
        // Recalling the entry reopens the same line in the same direction, 1.
        shadowOf(history).performItemClick(0);
        assertEquals(".bus.busline.BusLineResultActivity 3路/1", started(query));

        // The long-press listener is called directly, with a null view.
        history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0);
        // entry 0 of the dialog is "delete all", entry 1 the record itself
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // A fresh query screen is built after the delete, and then no records remain.
        queryScreen();
        assertEquals(0, BusLineHistoryManager.getInstance().records.size());
        result.finish();
    }
}

/*
 * Tests the account centre's bus favourites for the logged-in seed member. A line favourite is
 * saved through the line result screen's popup, and a transfer favourite directly through
 * BusFavoriteManager with a transfer JSON. openFavourites opens MyBusCollectActivity from the
 * account tab or answers null when nothing is saved. The tests read rows drawn fresh from its
 * adapter. They toggle edit mode with editButton and delete ticked rows. They also check that back
 * leaves edit mode before it closes the screen.
 */
package com.evravik.autotraffic.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.bus.BusFavoriteManager;
import com.evravik.autotraffic.bus.busline.BusLinePresenter;
import com.evravik.autotraffic.bus.busline.BusLineResultActivity;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the bus favourites of the account centre (saved lines and transfers, re-query, delete). */
@RunWith(RobolectricTestRunner.class)
public class BusFavouritesTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();
    private MainActivity main;
    private AccountActivity account;

    @Before
    public void setUp() throws Exception {
        main = AppRun.startApp();
        account = LoginTest.memberTab(main);
        AppRun.runFor(300);
    }

    /** Saves line 1 with the line screen's favourite button, as the line query opens that screen. */
    private void saveLine() throws Exception {
        // queryLine is given main as its context, so the line result screen is started from main.
        new BusLinePresenter().queryLine(UserApp.getApp().getCityName(), "1", main);
        BusLineResultActivity line = Robolectric.buildActivity(BusLineResultActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Gives the line data 800 ms to arrive before the window gains focus and the bottom bar is
        // tapped.
        AppRun.runFor(800);
        line.onWindowFocusChanged(true);
        line.findViewById(R.id.bottomLayout).performClick();
        // In this popup, the popupShare view is the one that saves the favourite, as the toast
        // check shows.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popupShare).performClick();
        AppRun.runFor(500);
        assertEquals("收藏成功: 1", ShadowToast.getTextOfLatestToast());
    }

    /** Saves a transfer as the transfer route screen does: its title and the two E6 points. */
    private void saveTransfer() throws Exception {
        // Type 1 marks a transfer. The integer coordinates come back unchanged in the re-query;
        // for example, toLat 22275000 comes back as QueryEndLat.
        new BusFavoriteManager(main).addFavorite(MyApp.getInstance().getCityId(), "拱北口岸--香洲总站",
                "{\"type\":1,\"from\":\"拱北口岸\",\"fromLat\":22218000,\"fromLng\":113552000,"
                        + "\"to\":\"香洲总站\",\"toLat\":22275000,\"toLng\":113570000}");
        AppRun.runFor(500);
    }

    /** The account centre's 我的收藏 row: the favourites screen, or null with the toast it shows. */
    private MyBusCollectActivity openFavourites() throws Exception {
        // Cleared so that a null result can be told apart by the toast this click shows.
        ShadowToast.reset();
        account.findViewById(R.id.photo_view).performClick();
        // Waits up to 3 s; with no favourites nothing starts and null is returned.
        Intent next = AppRun.nextStarted(account, 3000);
        if (next == null) {
            return null;
        }
        MyBusCollectActivity screen = Robolectric.buildActivity(MyBusCollectActivity.class, next).setup().get();
        AppRun.runFor(500);
        return screen;
    }

    private static View row(MyBusCollectActivity screen, int i) {
        ListView list = screen.collectList;
        // Draws row i fresh from the adapter, so it reflects the list as last fetched.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tickFirstAndDelete(MyBusCollectActivity screen) throws Exception {
        // The first press enters edit mode, the tick selects row 0, and the second press deletes
        // the ticked rows. The delete and the refetch then get 1 s.
        screen.editButton.performClick();
        ((CheckBox) row(screen, 0).findViewById(R.id.bus_collect_line_item_checkBox)).setChecked(true);
        screen.editButton.performClick();
        AppRun.runFor(1000);
    }

    @Test
    public void savedLineAndTransferAreListedATapRequeriesAndEditModeDeletes() throws Exception {
        saveLine();
        saveTransfer();
        MyBusCollectActivity screen = openFavourites();
        assertEquals(2, screen.collectList.getAdapter().getCount());
        View line = row(screen, 0), transfer = row(screen, 1);
        // The saved line is listed first and the transfer second, each as a type label followed by
        // its name.
        assertEquals("[线路]1", text(line, R.id.bus_collect_line_item_type) + text(line, R.id.bus_collect_line_item_name));
        assertEquals("[换乘]拱北口岸--香洲总站",
                text(transfer, R.id.bus_collect_line_item_type) + text(transfer, R.id.bus_collect_line_item_name));

        // a tap re-queries: the line opens its result screen, the transfer its transfer result
        line.findViewById(R.id.bus_collect_line_layout).performClick();
        Intent query = shadowOf(screen).getNextStartedActivity();
        assertEquals(BusLineResultActivity.class.getName(), query.getComponent().getClassName());
        assertEquals("1", query.getStringExtra("QueryBusName"));
        transfer.findViewById(R.id.bus_collect_line_layout).performClick();
        query = shadowOf(screen).getNextStartedActivity();
        // The short class name is relative to the app package.
        assertEquals(".bus.buschange.BusChangeResultActivity", query.getComponent().getShortClassName());
        assertEquals("拱北口岸", query.getStringExtra("QueryStart"));
        assertEquals(22275000, query.getIntExtra("QueryEndLat", 0));

        // edit mode: tick the line and press the edit button again to delete it; the list is asked for again
        tickFirstAndDelete(screen);
        // A successful delete leaves edit mode and refetches the list.
        assertFalse(screen.controller.editMode);
        assertEquals(1, screen.collectList.getAdapter().getCount());
        assertEquals("拱北口岸--香洲总站", text(row(screen, 0), R.id.bus_collect_line_item_name));

        // deleting the last one leaves nothing to show: the screen closes
        tickFirstAndDelete(screen);
        // Once the list is empty the screen shows the no-result toast and finishes.
        assertEquals("暂无查询结果!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noFavouritesOpenNothingEditWithoutATickOrBackLeavesEditModeAndAStaleSessionIsRefused() throws Exception {
        // With no favourites saved, the row opens nothing and only shows the toast.
        assertNull(openFavourites());
        assertEquals("暂无查询结果!", ShadowToast.getTextOfLatestToast());

        saveTransfer();
        MyBusCollectActivity screen = openFavourites();
        screen.editButton.performClick();
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.bus_collect_line_item_checkBox).getVisibility());
        row(screen, 0).findViewById(R.id.bus_collect_line_layout).performClick();
        // In edit mode a tap on a row starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.editButton.performClick();
        AppRun.runFor(500);
        // A second press with nothing ticked leaves edit mode and deletes nothing.
        assertFalse(screen.controller.editMode);
        assertEquals(1, screen.collectList.getAdapter().getCount());
        screen.editButton.performClick();
        screen.backButton.performClick();
        // Back while in edit mode leaves edit mode instead of closing the screen.
        assertFalse(screen.controller.editMode);
        assertFalse(screen.isFinishing());

        // a session the server no longer knows: the delete is refused with its message
        BackendServer.expireSessions();
        tickFirstAndDelete(screen);
        assertEquals("登录已超时，请重新登录", ShadowToast.getTextOfLatestToast());
        // A refused delete keeps the screen in edit mode, so the first back below only leaves edit
        // mode and the second closes the screen.
        assertTrue(screen.controller.editMode);
        screen.backButton.performClick();
        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
    }
}

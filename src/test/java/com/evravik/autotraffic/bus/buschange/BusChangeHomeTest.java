/*
 * Walks the transfer query screen through saving a home address and then using it. With no
 * destination type set, the confirm button opens a dialog that leads to the home list. There, an
 * unset type is refused; an address is saved through the place search; that type is selected. The
 * test then checks that the query sent to the results screen carries the saved coordinates.
 * Preferences written by the save screen are the state shared by the list and the query screen.
 */
package com.evravik.autotraffic.bus.buschange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.core.user.UserApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Saved addresses and the "go home" button of the transfer screen. */
@RunWith(RobolectricTestRunner.class)
public class BusChangeHomeTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void homeSavedByPlaceSearchThenGoHomeQueriesFromHere() throws Exception {
        BusChangeQueryActivity q = BusChangeRun.openQuery();
        // No destination type yet: the go-home button offers the address settings.
        q.confirmButton.performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.on_foot_home_start).performClick();
        // The list is built from the intent the query screen actually started, so it receives
        // whatever extras that screen passed.
        ActivityController<MyHomeListActivity> list = Robolectric.buildActivity(MyHomeListActivity.class,
                shadowOf(q).getNextStartedActivity()).setup();
        MyHomeListActivity homes = list.get();
        // A type without an address cannot be chosen.
        homes.typeSwitch1.performClick();
        assertEquals("未设置，不可选", ShadowToast.getTextOfLatestToast());

        homes.selectButton1.performClick();
        SelectMyHomeActivity select = Robolectric.buildActivity(SelectMyHomeActivity.class,
                shadowOf(homes).getNextStartedActivity()).setup().get();
        ((EditText) select.findViewById(R.id.select_home_search_edit)).setText("吉大百货");
        // The result list is read only after this wait, and row 0 is taken as the place typed.
        AppRun.runFor(300);
        ListView pois = select.poiListView;
        // getView builds a row outside any layout, so its click handler runs without the list
        // being drawn.
        pois.getAdapter().getView(0, null, pois).performClick();
        select.findViewById(R.id.select_home_save_button).performClick();
        assertEquals("吉大百货", UserApp.getApp().getPref("BUS_CHANGE_HOME_ADDRESS", null));
        assertEquals("22242500", UserApp.getApp().getPref("BUS_CHANGE_HOME_LATITUDE", null));

        // Cycling the list through pause and resume makes it show the address saved meanwhile, so
        // the same switch that was refused now takes effect.
        list.pause().resume();
        homes.typeSwitch1.performClick();
        // typeSwitch1 maps to the stored destination type "1".
        assertEquals("1", UserApp.getApp().getPref("BUS_CHANGE_DESTINATION_TYPE", null));

        q.confirmButton.performClick();
        Intent sent = AppRun.nextStarted(q, 1000);
        assertEquals(BusChangeResultActivity.class.getName(), sent.getComponent().getClassName());
        // The end latitude equals the saved preference 22242500, while the start latitude below
        // differs because it does not come from the home address.
        assertEquals(22242500, sent.getIntExtra("QueryEndLat", 0));
        assertEquals(113572800, sent.getIntExtra("QueryEndLng", 0));
        assertEquals(22255899, sent.getIntExtra("QueryStartLat", 0));
    }
}

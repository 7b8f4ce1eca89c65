/*
 * Robolectric tests go from the account tab's card button to the top-up point list, its map and
 * its correction form, with answers served by the AppRun.Backend rule. setUp places every test
 * inside the city through the "stub.location" property; one test moves outside it. cardButton
 * builds MainActivity, creates its location service and presses the account screen's button. open
 * then builds BusIcActivity from the resulting intent and waits for the point query. The cache
 * test stops the rule's server between two opens, so the second list can only come from what the
 * first visit stored.
 */
package com.evravik.autotraffic.bus.ic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.account.AccountActivity;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.autotraffic.service.BasicService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Bus-card top-up points: the account screen's card button, the list from poiQueryService within
 * 10 km (cached under its request key), the map with its call offer and the correction form.
 */
@RunWith(RobolectricTestRunner.class)
public class BusIcTest {
    /**
     * A JUnit rule gives each test its own backend, which is what lets one test stop the server
     * without affecting the others.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Before
    public void setUp() throws Exception {
        // This location lies within the current city, so the point query returns points; one test
        // overrides it with a position outside the city.
        System.setProperty("stub.location", "22.264,113.560");
    }

    /** The account tab's card button, pressed once MainActivity's location service has a fix. */
    static Intent cardButton() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // As on the station tab, the service MainActivity asked for is created by hand from its
        // recorded intent, and the 300 ms run lets it report the position the card button passes
        // on.
        Robolectric.buildService(BasicService.class, shadowOf(main).getNextStartedService()).create();
        AppRun.runFor(300);
        // The account screen is built from the intent MainActivity prepared for its tab, not
        // started through the tab host.
        Activity account = Robolectric.buildActivity(AccountActivity.class, main.accountIntent).setup().get();
        account.findViewById(R.id.bus_ic_layout).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(BusIcActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    static BusIcActivity open(Intent intent) throws Exception {
        BusIcActivity list = Robolectric.buildActivity(BusIcActivity.class, intent).setup().get();
        // 1500 ms covers the point query's backend round trip.
        AppRun.runFor(1500);
        return list;
    }

    @Test
    public void cardButtonListsPointsWithin10KmNearestFirstAndKeepsThemForTheNextVisit() throws Exception {
        Intent intent = cardButton();
        // The card button forwards the latitude as a string taken from the stubbed location.
        assertEquals("22.264", intent.getStringExtra("lat"));
        BusIcActivity list = open(intent);
        ListView points = (ListView) list.findViewById(R.id.poi_list_view);
        // Four points fall within 10 km, and the nearest one comes first.
        assertEquals(4, points.getAdapter().getCount());
        assertEquals("香洲总站充值点", ((Map) points.getAdapter().getItem(0)).get("poi_name"));
        assertEquals(View.GONE, list.emptyLayout.getVisibility());

        // With the backend gone, the next visit still shows the answer kept under the request key.
        backend.server.stop(0);
        BusIcActivity again = open(intent);
        assertEquals(4, again.presenter.poiList.size());
        assertEquals("香洲总站充值点", ((Map) again.presenter.poiList.get(0)).get("poi_name"));
    }

    @Test
    public void locatedInAnotherCityShowsTheHintInsteadOfPoints() throws Exception {
        // From this position the query returns no points: the list stays empty and the hint layout
        // replaces it.
        System.setProperty("stub.location", "22.517585,113.392584");
        BusIcActivity list = open(cardButton());
        assertEquals(0, list.listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
        assertEquals("亲，请确定您是否在当前城市，才可查询当前位置10公里内的充值点哦~", list.cityHintText.getText().toString());
    }

    @Test
    public void mapShowsThePointsAndATapOffersToCallIt() throws Exception {
        BusIcActivity list = open(cardButton());
        // The header opens the map and passes the four points as the serializable "icPoiList"
        // extra.
        list.headerLayout.performClick();
        Intent mapIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(BusIcMapActivity.class.getName(), mapIntent.getComponent().getClassName());
        assertEquals(4, ((List) mapIntent.getSerializableExtra("icPoiList")).size());
        BusIcMapActivity map = Robolectric.buildActivity(BusIcMapActivity.class, mapIntent).setup().get();
        ItemizedOverlay overlay = map.presenter.poiOverlay;
        assertEquals(4, overlay.size());
        assertTrue(map.mapView.getOverlays().contains(overlay));

        // Tapping a point opens a dialog that offers to call that point's number. Its positive
        // button starts ACTION_DIAL with a "tel:" URI built from the same number.
        overlay.tapItem(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否拨打该IC充值点电话?\n0756-2221002", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.runFor(100);
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0756-2221002", dial.getDataString());
    }

    @Test
    public void pointCorrectionIsSubmittedAndClosesTheForm() throws Exception {
        BusIcActivity list = open(cardButton());
        View row = list.listView.getAdapter().getView(0, null, list.listView);
        // A row's check button opens the correction form and passes the point's name as "param1".
        row.findViewById(R.id.point_check_button).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("香洲总站充值点", intent.getStringExtra("param1"));
        BusIcCorrectActivity form = Robolectric.buildActivity(BusIcCorrectActivity.class, intent).setup().get();
        // The second radio button picks the correction type; the contact field is filled before
        // submitting.
        form.typeRadio2.performClick();
        form.contactEdit.setText("13800000000");
        form.findViewById(R.id.submit_button).performClick();
        AppRun.runFor(1500);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }
}

/*
 * Robolectric tests that drive TaxiAutoCallMapActivity against the backend from the AppRun.Backend
 * rule, from tapping a free taxi through locking it, boarding and terminating with feedback.
 * Backend answers arrive asynchronously, so each wait polls with AppRun.runFor(50) up to 100 times
 * before asserting. The call state is shared through two places: the "curTaxi" entry in the
 * UserApp cache, and callButton's tag, which is "1" while a taxi is locked and "2" once the call
 * has ended. The helpers read the overlay's popup fields by reflection and idle the main looper
 * after each dialog click.
 */
package com.evravik.autotraffic.taxi.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.core.user.UserApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Map;

import backend.BackendServer;

/**
 * Calling a driver from a taxi marker, the hotlines, the locked-taxi panel, ending a call with its
 * feedback, and the rules screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxiCallTest {
    /**
     * Supplies the backend for each test; the hotlines test reaches its server field to stop it
     * mid-test.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /**
     * Pins BackendServer.clock to one instant and zone before every test, so whatever the backend
     * derives from that clock is the same on each run.
     */
    @Before
    public void setUp() throws Exception {
        // the taxis stand still
        BackendServer.clock = Clock.fixed(Instant.parse("2024-05-01T02:00:00Z"), ZoneId.of("Asia/Shanghai"));
    }

    /**
     * Reads a field of o's own runtime class through reflection, with access checks turned off;
     * getDeclaredField does not search superclasses, so the field must be declared on that exact
     * class or NoSuchFieldException is thrown.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Scans the overlay in order and returns the first item whose title starts with "emptyTaxi",
     * or -1 when there is none; callers wait with untilTaxis first so that a free taxi exists.
     */
    private static int taxiIndex(TaxiAutoCallMapActivity map) {
        for (int i = 0; i < map.taxiOverlay.size(); i++) {
            if (map.taxiOverlay.getItem(i).getTitle().startsWith("emptyTaxi")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Idling the main looper after the click runs the handlers the click posted, including any
     * dialog they open, before the caller looks for the next dialog.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first free taxi, its popup, and confirms dialling the driver; answers the taxi called. */
    private static OverlayItem call(TaxiAutoCallMapActivity map) throws Exception {
        // The item is fetched before the tap so the caller gets back the very taxi that was tapped
        // and dialled.
        OverlayItem taxi = map.taxiOverlay.getItem(taxiIndex(map));
        map.taxiOverlay.tapItem(taxiIndex(map));
        ((PopupOverlay) field(map.taxiOverlay, "popupOverlay")).clickPopup(0);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        return taxi;
    }

    @Test
    public void tappingATaxiShowsItsPopupAndConfirmingDialsTheDriver() throws Exception {
        // NORTH_ZHUHAI puts exactly one taxi near me, so taxiIndex finds that one and the plate
        // and phone below are fixed.
        TaxiAutoCallMapActivity map = TaxiMapTest.untilTaxis(TaxiMapTest.open(TaxiMapTest.NORTH_ZHUHAI));
        map.taxiOverlay.tapItem(taxiIndex(map));
        View popup = (View) field(map.taxiOverlay, "popupView");
        assertEquals("粤T0756008", ((TextView) popup.findViewById(R.id.nameText)).getText().toString());
        assertEquals("距离300米", ((TextView) popup.findViewById(R.id.distanceLabel)).getText().toString());
        PopupOverlay bubble = (PopupOverlay) field(map.taxiOverlay, "popupOverlay");
        // A non-null point shows the bubble was actually placed on the map, not just inflated.
        assertNotNull(bubble.getPoint());

        bubble.clickPopup(0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否拨打司机电话?\n13700001008", shadowOf(ask).getMessage().toString());
        click(ask, AlertDialog.BUTTON_POSITIVE);
        // ACTION_DIAL only opens the dialer with the number filled in; the test checks the intent,
        // not a placed call.
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700001008", dial.getDataString());
    }

    @Test
    public void hotlinesComeFromTheServerThenFromTheCacheAndATapDials() throws Exception {
        // No untilTaxis here: the hotline list does not depend on taxis being shown.
        TaxiAutoCallMapActivity map = TaxiMapTest.open(TaxiMapTest.NORTH_ZHUHAI);
        for (int round = 0; round < 2; round++) {
            // Clears the latest dialog, so round two cannot pick up round one's list.
            ShadowDialog.reset();
            map.callButton.performClick();
            ListView list = null;
            // Polls up to 100 × 50 ms until a dialog holding the hotline list appears.
            for (int i = 0; i < 100 && list == null; i++) {
                AppRun.runFor(50);
                Dialog d = ShadowDialog.getLatestDialog();
                list = d == null ? null : d.findViewById(R.id.my_custom_dialog_listview);
            }
            assertNotNull(list);
            // Makes the ListView build child views from its adapter, which performItemClick needs
            // to find position 1.
            shadowOf(list).populateItems();
            assertEquals(3, list.getCount());
            // Each row is a map with "company_name" and "phone" keys; position 1 is the second of
            // the three hotlines.
            Map<?, ?> second = (Map<?, ?>) list.getItemAtPosition(1);
            assertEquals("珠海交通集团出租车 0756-96228", second.get("company_name") + " " + second.get("phone"));
            shadowOf(list).performItemClick(1);
            assertEquals("tel:0756-96228", shadowOf(map).getNextStartedActivity().getDataString());
            backend.server.stop(0); // the second round is answered from the 24 h cache
        }
    }

    @Test
    public void aLockedTaxiInRangeShowsItsPanelAndBoardingEndsTheCall() throws Exception {
        TaxiAutoCallMapActivity map = TaxiMapTest.untilTaxis(TaxiMapTest.open(TaxiMapTest.NORTH_ZHUHAI));
        OverlayItem taxi = call(map);
        // I walk to the taxi and relocate
        System.setProperty("stub.location", taxi.getPoint().getLatitudeE6() / 1e6 + "," + taxi.getPoint().getLongitudeE6() / 1e6);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20)); // the next fix
        // zoomInButton recentres on my position, so the map takes the fix that was just taken.
        map.zoomInButton.performClick();
        // Runs the periodic nearby query at once and synchronously, instead of waiting for its
        // timer.
        new NearbyTaxiTimerTask(map.controller.taxiQueryHelper).run(); // the 30 s refresh
        // Polls until the tag turns "1", which marks the taxi as locked.
        for (int i = 0; i < 100 && !"1".equals(map.callButton.getTag()); i++) {
            AppRun.runFor(50);
        }
        assertEquals("1", map.callButton.getTag());
        assertEquals(View.VISIBLE, map.findViewById(R.id.curTaxi_layout).getVisibility());
        assertEquals("粤T0756008", ((TextView) map.findViewById(R.id.curTaxi_id)).getText().toString());
        String dis = ((TextView) map.findViewById(R.id.curTaxi_dis)).getText().toString();
        // Standing at the taxi, the distance is one or two digits followed by M.
        assertTrue(dis, dis.matches("距离：\\d{1,2}M"));
        assertEquals("lockTaxi", ((OverlayItem) UserApp.getApp().getCacheObject("curTaxi")).getTitle());
        assertEquals(2, map.taxiOverlay.size()); // me and the locked taxi
        // The boarding question is the latest dialog at this point; it is kept and answered after
        // the leave dialog.
        AlertDialog boarding = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你是否已经上车?", shadowOf(boarding).getMessage().toString());

        map.backButton.performClick(); // leaving asks first while locked
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您与司机已锁定，确认退出吗?", shadowOf(leave).getMessage().toString());
        // On this dialog the positive button declines leaving, so the activity stays open.
        click(leave, AlertDialog.BUTTON_POSITIVE); // 否
        assertTrue(!map.isFinishing());

        click(boarding, AlertDialog.BUTTON_NEGATIVE); // 已经上车
        assertEquals("本次召车已成功!如有问题请您反馈我们!", ShadowToast.getTextOfLatestToast());
        assertNull(UserApp.getApp().getCacheObject("curTaxi"));
        assertEquals("2", map.callButton.getTag());
        assertEquals(View.GONE, map.findViewById(R.id.curTaxi_layout).getVisibility());

        // a locked taxi no longer in range is dropped
        UserApp.getApp().putCache("curTaxi", new OverlayItem(taxi.getPoint(), "lockTaxi", "T0000000|10|13700000000"));
        new NearbyTaxiTimerTask(map.controller.taxiQueryHelper).run();
        // Polls until the refresh has removed "curTaxi" from the cache.
        for (int i = 0; i < 100 && UserApp.getApp().getCacheObject("curTaxi") != null; i++) {
            AppRun.runFor(50);
        }
        assertEquals("锁定目标的士失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void terminatingSendsTheReasonAsFeedbackAndTheRulesLinkOpensAboutTaxi() throws Exception {
        TaxiAutoCallMapActivity map = TaxiMapTest.untilTaxis(TaxiMapTest.open(TaxiMapTest.NORTH_ZHUHAI));
        call(map);
        // This refresh locks the called taxi, which makes confirmButton appear.
        new NearbyTaxiTimerTask(map.controller.taxiQueryHelper).run();
        for (int i = 0; i < 100 && !"1".equals(map.callButton.getTag()); i++) {
            AppRun.runFor(50);
        }
        assertEquals(View.VISIBLE, map.confirmButton.getVisibility());
        map.confirmButton.performClick();
        AlertDialog terminate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(terminate).getMessage().toString().startsWith("你真的需要终止本次召车服务吗?"));

        // The dialog's custom view is a TextView; tapping it starts AboutTaxiActivity with the
        // rules.
        TextView rules = (TextView) shadowOf(terminate).getView();
        rules.performClick();
        Intent about = shadowOf(map).getNextStartedActivity();
        // Building the activity from the captured intent stands in for the system launching it.
        AboutTaxiActivity aboutTaxi = Robolectric.buildActivity(AboutTaxiActivity.class, about).setup().get();
        // Each row toggles its own text. After both are opened, both texts show and each arrow has
        // its own drawable; a second tap on the phone row hides only its text.
        aboutTaxi.telRow.performClick();
        aboutTaxi.feedbackRow.performClick();
        assertEquals(View.VISIBLE, aboutTaxi.telText.getVisibility());
        assertEquals(R.drawable.btn_up, shadowOf(aboutTaxi.telArrow.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, aboutTaxi.feedbackText.getVisibility());
        assertEquals(R.drawable.ic_arrow_down, shadowOf(aboutTaxi.feedbackArrow.getBackground()).getCreatedFromResId());
        aboutTaxi.telRow.performClick();
        assertEquals(View.GONE, aboutTaxi.telText.getVisibility());

        click(terminate, AlertDialog.BUTTON_NEGATIVE); // 提交
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing the first reason reveals the EditText for a typed reason.
        shadowOf(reasons).clickOnItem(0);
        EditText reason = (EditText) shadowOf(reasons).getView();
        assertEquals(View.VISIBLE, reason.getVisibility());
        // Submitting with an empty reason only toasts a refusal; the dialog and its EditText are
        // used again below.
        click(reasons, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("反馈问题不能为空", ShadowToast.getTextOfLatestToast());

        reason.setText("司机未到");
        click(reasons, AlertDialog.BUTTON_NEGATIVE);
        // Polls until the backend's feedback answer sets the tag to "2".
        for (int i = 0; i < 100 && !"2".equals(map.callButton.getTag()); i++) {
            AppRun.runFor(50);
        }
        assertEquals("2", map.callButton.getTag()); // the feedback answer ends the call
        assertEquals(View.GONE, map.findViewById(R.id.curTaxi_layout).getVisibility());
        assertNull(UserApp.getApp().getCacheObject("curTaxi"));
        // BackendServer.feedback looks up the stored feedback by its text; contact is empty
        // because none was entered.
        assertEquals("", BackendServer.feedback("司机未到").getString("contact")); // the backend keeps it
    }
}

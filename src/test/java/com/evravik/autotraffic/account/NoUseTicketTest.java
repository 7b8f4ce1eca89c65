/*
 * Covers the unused-ticket screen that a paid order's row opens. tickets() chains the order list
 * helpers from MyOrdersTest, pick ticks check boxes while the adapter is editing, and shareToast
 * presses share and returns whatever toast that raises. The share button switches to edit mode on
 * its first press and shares on the next press; in the share dialog, item 0 builds an SMS intent
 * and item 1 a WeChat chat request. The second test shows three things: the cache flag
 * orderIsChange1 forcing a full reload on resume, the limit of five tickets per share, and the
 * path from a lost session to login.
 */
package com.evravik.autotraffic.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.coach.CoachBookingTest;
import com.evravik.core.user.UserApp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The unused tickets of a paid order, opened from my orders: pick tickets (at most five) and
 * forward them by SMS or to a WeChat chat; queryTicket reloads them when the order flag says so.
 */
@RunWith(RobolectricTestRunner.class)
public class NoUseTicketTest {
    /**
     * Each test gets its own backend, and the last test replaces backend.server to drop the
     * session.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** The unused tickets as my orders opens them for the newest paid order. */
    private static ActivityController<MyNoUseTicketActivity> tickets() throws Exception {
        // A paid order must already exist, since tapping row 0 has to open the tickets screen
        // rather than the order detail.
        MyOrderActivity list = MyOrdersTest.orderList().get();
        Intent intent = MyOrdersTest.tap(list, 0);
        return Robolectric.buildActivity(MyNoUseTicketActivity.class, intent).setup();
    }

    /** Ticks the check boxes of the given rows (edit mode shows them). */
    private static void pick(MyNoUseTicketActivity screen, int... rows) {
        // Rows exist as views only after populateItems, and the check boxes are visible only once
        // the share button has switched the adapter to editing.
        shadowOf(screen.ticketList).populateItems();
        for (int row : rows) {
            CheckBox box = screen.ticketList.getChildAt(row).findViewById(R.id.cbxItem);
            // Fails here if edit mode was not on when pick was called.
            assertEquals(View.VISIBLE, box.getVisibility());
            // Each click toggles the box, so picking a row that is already ticked unticks it; the
            // limit test relies on this.
            box.performClick();
        }
    }

    private static String shareToast(MyNoUseTicketActivity screen) {
        // Cleared first so that a null result means the click raised no toast.
        ShadowToast.reset();
        screen.shareButton.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pickedTicketsGoBySmsOrToAWeChatChat() throws Exception {
        CoachBookingTest.login();
        String orderNo = MyOrdersTest.order(true);
        MyNoUseTicketActivity screen = tickets().get();
        // One paid order of two tickets gives two rows.
        assertEquals(2, screen.ticketList.getAdapter().getCount());
        shadowOf(screen.ticketList).populateItems();
        View row = screen.ticketList.getChildAt(0);
        String route = ((TextView) row.findViewById(R.id.ticket_route_name)).getText().toString();
        // Drops the first five characters of the status text, keeping the time part that the
        // shared message repeats.
        String time = ((TextView) row.findViewById(R.id.ticket_status_text)).getText().toString().substring(5);
        assertEquals(orderNo + "01", ((TextView) row.findViewById(R.id.ticket_num_text)).getText().toString());
        // A row's info area opens the order detail, where a paid order shows its paid label, the
        // ticket count and a single item, with the pay layout hidden.
        row.findViewById(R.id.info_layout).performClick();
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class,
                AppRun.nextStarted(screen, 5000)).setup().get();
        assertEquals("已付款", detail.addressView.getText().toString());
        assertEquals("全票2张", detail.statusView.getText().toString());
        assertEquals(1, detail.itemList.getAdapter().getCount());
        assertEquals(View.GONE, detail.payLayout.getVisibility());

        // The first press enters edit mode, pick ticks both rows, and the second press opens the
        // share dialog.
        screen.shareButton.performClick();
        pick(screen, 0, 1);
        screen.shareButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("转发凭证", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(0);
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // The SMS body puts the time and route first, then the login mobile, then the picked
        // ticket numbers joined by commas.
        String text = "您已购买" + time + route + "2张票，请凭手机号码13912345678及票号" + orderNo + "01," + orderNo
                + "02前往使用。【公交族】";
        assertEquals(text, sms.getStringExtra("sms_body"));

        // The earlier share left no ticks in place, so ticking row 1 alone shares only the second
        // ticket.
        screen.shareButton.performClick();
        pick(screen, 1);
        screen.shareButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The chat text is the SMS text with the count changed to one and the first ticket number
        // removed, sent to the session (single chat) scene.
        assertEquals(text.replace("2张", "1张").replace(orderNo + "01,", ""), ((WXTextObject) req.message.mediaObject).text);

        // back while picking leaves edit mode and keeps the list; back again closes it
        screen.shareButton.performClick();
        // The first back leaves edit mode but keeps the screen open; the second back finishes it.
        back(screen);
        assertFalse(screen.isFinishing());
        assertFalse(screen.ticketAdapter.editing);
        back(screen);
        assertTrue(screen.isFinishing());
    }

    private static void back(MyNoUseTicketActivity screen) {
        // A back press is sent as a down and up key pair, the way a hardware key arrives.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void queryTicketReloadsAllAndSharingTakesOneToFive() throws Exception {
        CoachBookingTest.login();
        // Three paid orders give six tickets, but the first open lists only the two of the order
        // on row 0.
        for (int i = 0; i < 3; i++) {
            MyOrdersTest.order(true);
        }
        ActivityController<MyNoUseTicketActivity> controller = tickets();
        MyNoUseTicketActivity screen = controller.get();
        assertEquals(2, screen.ticketList.getAdapter().getCount());
        // Setting orderIsChange1 to "true" in the cache makes the resume query every unused ticket
        // instead of keeping the current list.
        UserApp.getApp().putCache("orderIsChange1", "true");
        controller.pause().resume();
        AppRun.runFor(1000);
        assertEquals(6, screen.ticketList.getAdapter().getCount());

        screen.shareButton.performClick();
        // Edit mode is on but nothing is ticked, so sharing is refused with a toast.
        assertEquals("请先选择您需要分享的票号！", shareToast(screen));
        // Six ticks are over the limit of five, so this share is refused too.
        pick(screen, 0, 1, 2, 3, 4, 5);
        assertEquals("抱歉，一次最多转发5张票！", shareToast(screen));
        // Clicking row 5 again unticks it, leaving five, and the share dialog opens.
        pick(screen, 5);
        shareToast(screen);
        assertEquals("转发凭证", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // This is the same restart as in MyOrdersTest; the flag is set again so that the resume
        // really queries and meets the lost session.
        backend.server.stop(0);
        backend.server = AppRun.startBackend();
        UserApp.getApp().putCache("orderIsChange1", "true");
        controller.pause().resume();
        Intent login = AppRun.nextStarted(screen, 5000);
        assertEquals("登录已超时，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(!UserApp.getApp().isOnline());
    }
}

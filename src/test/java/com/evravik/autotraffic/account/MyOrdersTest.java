/*
 * Drives the order list end to end against the local backend rule. order books two tickets and can
 * pay for them through the pay screen, orderList opens the list the way the account centre does,
 * and tap opens whatever a row leads to. The first test follows an unpaid order from its row to
 * its detail screen, on to the pay screen, through cancelling, and back to a list that is now
 * empty. The second follows a paid order to its unused tickets, then restarts the backend so that
 * the next refresh loses the session and sends the user to login. The helpers are static so that
 * NoUseTicketTest can reuse them.
 */
package com.evravik.autotraffic.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.coach.CoachBookingTest;
import com.evravik.autotraffic.common.pay.OrderPayActivity;
import com.evravik.core.user.UserApp;

import backend.BackendServer;
import payplugin.PayPlugin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * My orders as the account centre's order count opens them: queryOrder by status, a tap on a row
 * (queryOrderInf) opens the order's detail (pay again, cancel) or, paid and not yet departed, the
 * unused tickets.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    /**
     * The rule supplies the backend for each test; tests that need the session lost stop
     * backend.server and replace it with a fresh one.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** Books two tickets of tomorrow's first shift for 13912345678, paid through the pay screen if asked. */
    static String order(boolean paid) throws Exception {
        // book returns the intent meant for the pay screen, and its orderNo extra is returned
        // whether or not the order gets paid.
        Intent payIntent = CoachBookingTest.book("13912345678");
        if (paid) {
            // The pay plugin and the backend's billing flag are switched on together for this one
            // payment only and switched off afterwards, so later bookings in the same test stay
            // unpaid unless asked.
            PayPlugin.setPaid(true);
            BackendServer.billingPaid = true;
            OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, payIntent).setup().get();
            pay.findViewById(R.id.payButton).performClick();
            // Gives the pay click's server round trip time to finish before the flags are reset.
            AppRun.runFor(1500);
            PayPlugin.setPaid(false);
            BackendServer.billingPaid = false;
        }
        return payIntent.getStringExtra("orderNo");
    }

    /** The order list opened from the account centre's order count, after its first query. */
    static ActivityController<MyOrderActivity> orderList() throws Exception {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The order count opens MyOrderActivity with status "1,2", the filter its queryOrder uses;
        // the asserts fail at once if that link changes.
        account.findViewById(R.id.account_edit_payCount).performClick();
        Intent intent = shadowOf(account).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1,2", intent.getStringExtra("status"));
        ActivityController<MyOrderActivity> list = Robolectric.buildActivity(MyOrderActivity.class, intent).setup();
        // Waits for the first order query to answer, so callers can count the adapter's rows
        // straight away.
        AppRun.runFor(1000);
        return list;
    }

    /** Taps the order row and returns the screen it opens. */
    static Intent tap(MyOrderActivity list, int position) throws Exception {
        // populateItems lays out the list's child views so that getChildAt can return the tapped
        // row.
        shadowOf(list.orderList).populateItems();
        list.orderList.getChildAt(position).findViewById(R.id.passenger_layout).performClick();
        return AppRun.nextStarted(list, 5000);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidOrderOpensItsDetailToPayAgainOrCancel() throws Exception {
        CoachBookingTest.login();
        String orderNo = order(false);
        ActivityController<MyOrderActivity> controller = orderList();
        MyOrderActivity list = controller.get();
        // Only the one order booked in this test is listed.
        assertEquals(1, list.orderList.getAdapter().getCount());
        shadowOf(list.orderList).populateItems();
        View row = list.orderList.getChildAt(0);
        // The row's views hold other content than their ids suggest: the cancel button shows the
        // payment state, the tickets text the ticket count, and the date text the price of the two
        // tickets.
        assertEquals("待付款", text(row, R.id.order_cancel_btn));
        assertEquals("全票2张", text(row, R.id.order_tickets_text));
        assertEquals("149元", text(row, R.id.order_date_text));

        Intent detailIntent = tap(list, 0);
        assertEquals(MyOrderDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals(orderNo, detailIntent.getStringExtra("order_no"));
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, detailIntent).setup().get();
        assertEquals("待付款", detail.titleView.getText().toString());
        assertEquals(View.VISIBLE, detail.payLayout.getVisibility());
        // Here priceView carries the booking mobile rather than a price, as the assertion shows.
        assertEquals("13912345678", detail.priceView.getText().toString());
        detail.payButton.performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderNo, pay.getStringExtra("orderNo"));
        // The pay intent carries mti CoachGoOnOrderPaymentService along with the order number, and
        // the detail screen finishes once it has handed off.
        assertEquals("CoachGoOnOrderPaymentService", pay.getStringExtra("mti"));
        assertTrue(detail.isFinishing());

        // A fresh detail screen is built from the same intent because the first one finished on
        // the pay click.
        detail = Robolectric.buildActivity(MyOrderDetailActivity.class, detailIntent).setup().get();
        detail.cancelButton.performClick();
        assertEquals("确认要取消订单？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The cancel goes to the backend, and 1500 ms lets its answer and the success toast
        // arrive.
        AppRun.runFor(1500);
        assertEquals("取消订单成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());

        // Pausing and resuming the list makes it query again; after the cancel the query returns
        // no rows, so the empty layout shows.
        controller.pause().resume();
        AppRun.runFor(1000);
        assertEquals(0, list.orderList.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
    }

    @Test
    public void paidOrderOpensItsUnusedTicketsAndALostSessionSendsToLogin() throws Exception {
        CoachBookingTest.login();
        // order(true) pays through the pay screen, so the row reads as paid and a tap leads to
        // tickets instead of the detail screen.
        String orderNo = order(true);
        MyOrderActivity list = orderList().get();
        shadowOf(list.orderList).populateItems();
        assertEquals("已付款", text(list.orderList.getChildAt(0), R.id.order_cancel_btn));
        Intent tickets = tap(list, 0);
        assertEquals(MyNoUseTicketActivity.class.getName(), tickets.getComponent().getClassName());
        // The tickets intent carries timeStatus "1" and the order's two tickets as a serialized
        // list of maps; each ticket_no is the order number plus a two-digit suffix, 01 for the
        // first.
        assertEquals("1", tickets.getStringExtra("timeStatus"));
        List<?> ticketList = (List<?>) tickets.getSerializableExtra("ticketList");
        assertEquals(2, ticketList.size());
        assertEquals(orderNo + "01", ((java.util.Map<?, ?>) ticketList.get(0)).get("ticket_no"));

        // The restarted backend no longer knows the session, so the refresh answers with a login
        // timeout, the app goes offline and LoginActivity starts.
        backend.server.stop(0);
        backend.server = AppRun.startBackend();
        list.pullDownView.startRefresh();
        Intent login = AppRun.nextStarted(list, 5000);
        assertEquals("登录已超时，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(UserApp.getApp().isOnline());
    }
}

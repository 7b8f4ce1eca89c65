package com.evravik.autotraffic.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.coach.CoachBookingTest;
import com.sun.net.httpserver.HttpServer;

import backend.BackendServer;
import payplugin.PayPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying a booked coach order with pay way 1: CoachOrderPaymentService gives the pay string, the
 * payment plug-in stand-in answers, CoachOrderPaymentVerifyService confirms; an unpaid answer
 * offers to pay again (CoachGoOnOrderPaymentService) or cancel (CoachBlankOutOrderService).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
        PayPlugin.setPaid(false);
    }

    @After
    public void tearDown() {
        PayPlugin.setPaid(false);
        server.stop(0);
    }

    private static String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static OrderPayActivity payScreenUnpaid() throws Exception {
        CoachBookingTest.login();
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, CoachBookingTest.book("13912345678")).setup().get();
        pay.findViewById(R.id.payButton).performClick();
        AppRun.runFor(1500);
        assertEquals("您的购票失败！", latestMessage());
        return pay;
    }

    @Test
    public void unpaidThenPaidOnContinueIsVerifiedAsBought() throws Exception {
        OrderPayActivity pay = payScreenUnpaid();
        assertEquals("CoachGoOnOrderPaymentService", pay.presenter.mtiCode);

        PayPlugin.setPaid(true);
        BackendServer.billingPaid = true;
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.runFor(1500);
        assertEquals("您已购票成功！", latestMessage());
    }

    @Test
    public void unpaidOrderIsCancelled() throws Exception {
        OrderPayActivity pay = payScreenUnpaid();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.runFor(1500);
        assertEquals("取消订单成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }
}

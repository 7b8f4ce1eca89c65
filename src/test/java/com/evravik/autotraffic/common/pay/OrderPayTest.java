/*
 * Drives OrderPayActivity through Robolectric against the backend started by the AppRun.Backend
 * rule, with login and booking done by CoachBookingTest helpers. payScreenUnpaid brings both
 * unpaid cases to the same point: a failed-purchase dialog whose positive button pays again and
 * whose negative button cancels. Static flags on PayPlugin and BackendServer decide whether the
 * next payment and its verification succeed, so they must be set before the click that triggers
 * them. The web cashier case pauses the pay screen, runs the cashier activity from the intent the
 * pay screen started, and checks what the pay screen shows when it is resumed.
 */
package com.evravik.autotraffic.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.coach.CoachBookingTest;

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

/**
 * Paying a booked coach order with pay way 1: CoachOrderPaymentService gives the pay string, the
 * payment plug-in stand-in answers, CoachOrderPaymentVerifyService confirms; an unpaid answer
 * offers to pay again (CoachGoOnOrderPaymentService) or cancel (CoachBlankOutOrderService).
 * Pay way 5 opens the web cashier page (AliShowWebView), whose reported result shows on return.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own backend
     * rule.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /**
     * Reads the message of the most recent dialog, so each check sees the answer to the click just
     * made.
     */
    private static String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static OrderPayActivity payScreenUnpaid() throws Exception {
        CoachBookingTest.login();
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, CoachBookingTest.book("13912345678")).setup().get();
        pay.findViewById(R.id.payButton).performClick();
        // runFor gives the payment and verification calls 1500 ms to answer before the dialog is
        // read.
        AppRun.runFor(1500);
        assertEquals("您的购票失败！", latestMessage());
        return pay;
    }

    @Test
    public void unpaidThenPaidOnContinueIsVerifiedAsBought() throws Exception {
        OrderPayActivity pay = payScreenUnpaid();
        // The presenter's next service code has moved on, so the positive button continues this
        // payment instead of starting a new one.
        assertEquals("CoachGoOnOrderPaymentService", pay.presenter.mtiCode);

        // Both flags are read during the continued payment, so they are set before the click, not
        // after it.
        PayPlugin.setPaid(true);
        BackendServer.billingPaid = true;
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.runFor(1500);
        assertEquals("您已购票成功！", latestMessage());
    }

    @Test
    public void unpaidOrderIsCancelled() throws Exception {
        OrderPayActivity pay = payScreenUnpaid();
        // The negative button cancels the order, which shows a toast and closes the pay screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.runFor(1500);
        assertEquals("取消订单成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payWay5OpensTheCashierPageWhoseResultShowsOnReturn() throws Exception {
        CoachBookingTest.login();
        ActivityController<OrderPayActivity> ctl = Robolectric.buildActivity(OrderPayActivity.class, CoachBookingTest.book("13912345678")).setup();
        OrderPayActivity pay = ctl.get();
        // Selecting pay way 5 before paying makes the pay button start the web cashier instead of
        // the payment plug-in.
        pay.findViewById(R.id.payWay5Layout).performClick();
        pay.findViewById(R.id.payButton).performClick();
        Intent web = AppRun.nextStarted(pay, 5000);
        assertEquals(AliShowWebView.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        assertTrue(url, url.endsWith("/pay/cashier.html?order_no=" + pay.presenter.orderNo));

        // The pay screen is paused while the cashier page runs, and the result that page reports
        // is only checked after resume.
        ctl.pause();
        AliShowWebView page = Robolectric.buildActivity(AliShowWebView.class, web).setup().get();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        AliJsCallback callback = (AliJsCallback) shadowOf(page.webView).getJavascriptInterface("callback");
        // Result code 1 from the page's script interface counts as paid and closes the cashier
        // page.
        callback.setResultCode("1");
        assertTrue(page.isFinishing());
        ctl.resume();
        assertEquals("您已购票成功！", latestMessage());

        ctl.pause();
        // A later result of 0, read on the next resume, shows the invalid-order toast and closes
        // the pay screen.
        callback.setResultCode("0");
        ctl.resume();
        assertEquals("无效订单!", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }
}

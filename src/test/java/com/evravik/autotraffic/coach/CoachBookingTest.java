/*
 * Robolectric tests book a coach ticket as a member, against the AppRun.Backend rule's server.
 * login goes through LoginActivity and waits until the app reports the member online. search fills
 * SearchActivity in a fixed order: start city, start station, end city, end station, then date. It
 * returns the intent the search button starts. bookingForm opens the first shift of that search,
 * and book goes on from the form to the pay screen. The day-button test fixes BackendServer.clock
 * at 13:00 so that which shifts are still on sale does not depend on the hour the tests run.
 */
package com.evravik.autotraffic.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.account.LoginActivity;
import com.evravik.autotraffic.common.pay.OrderPayActivity;
import com.evravik.autotraffic.travel.TravelMainActivity;
import com.evravik.core.user.UserApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

/**
 * Coach tickets as a member books them: the travel screen's coach tab opens the search, cities
 * come back from the city picker (results 100/101), stations from queryStation, the date from the
 * 7-day picker; the shift list, a tap on a shift (queryShiftInf), the booking form and the order
 * (CoachCreateOrderService).
 */
@RunWith(RobolectricTestRunner.class)
public class CoachBookingTest {
    /**
     * Each test gets its own backend through the JUnit rule, so stopping its server in one test
     * affects no other.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** Logs the member in through the login screen. */
    public static void login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.userNameEdit.setText("13800138000");
        login.passwordEdit.setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login answer arrives asynchronously. The loop polls in 50 ms steps for at most 200
        // rounds, 10 s of run time, and the assertion after it fails if the member never comes
        // online.
        for (int i = 0; i < 200 && !UserApp.getApp().isOnline(); i++) {
            AppRun.runFor(50);
        }
        assertTrue(UserApp.getApp().isOnline());
    }

    /** The search screen as the travel screen's coach tab opens it. */
    static SearchActivity openSearch() {
        TravelMainActivity travel = Robolectric.buildActivity(TravelMainActivity.class).create().start().resume().get();
        // The third tab starts the coach search, which is then built from the intent that tab
        // recorded.
        travel.findViewById(R.id.travel_main_third_tab).performClick();
        Intent intent = shadowOf(travel).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.stationList);
        // The dialog's list has no laid-out rows until populateItems builds them, and
        // performItemClick needs a row at the given position.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(position);
    }

    /** 珠海 拱北 -> 广州 省站, tomorrow; returns the intent the search button sends. */
    static Intent search() throws Exception {
        return search("440100", "广州", 1);
    }

    /** 珠海 拱北 -> the end city's first station, today plus day; returns the search button's intent. */
    static Intent search(String endCityId, String endCityName, int day) throws Exception {
        SearchActivity search = openSearch();
        search.startLayout.performClick();
        Intent city = shadowOf(search).getNextStartedActivity();
        // The start-city picker is told which end it serves through a "startCity" extra, and its
        // answer comes back as result code 100 with "cityid" and "startCityName".
        assertEquals("startCity", city.getStringExtra("startCity"));
        shadowOf(search).receiveResult(city, 100, new Intent().putExtra("cityid", "440400").putExtra("startCityName", "珠海"));
        search.endLayout.performClick();
        // Pressing the end layout loads the start city's stations. The 1000 ms run waits for that
        // list before pick(1) chooses the station that later appears as ZHGB, 拱北汽车客运站.
        AppRun.runFor(1000);
        pick(1);
        search.dateLayout.performClick();
        // The date layout is the one that opens the end-city picker here; its answer comes back as
        // result code 101.
        city = shadowOf(search).getNextStartedActivity();
        assertEquals("endCity", city.getStringExtra("endCity"));
        shadowOf(search).receiveResult(city, 101, new Intent().putExtra("cityid", endCityId).putExtra("endCityName", endCityName));
        search.ticketLayout.performClick();
        // The end city's stations load in the same way, and pick(0) takes the first one.
        AppRun.runFor(1000);
        pick(0);
        search.timeLayout.performClick();
        // The time layout lists the seven days from today, so position day is today plus day: 0 is
        // today and 1 is tomorrow.
        pick(day);
        search.searchButton.performClick();
        return shadowOf(search).getNextStartedActivity();
    }

    /** The booking form for the first shift of the search. */
    static AirportExpressActivity bookingForm() throws Exception {
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, search()).setup().get();
        AppRun.runFor(1500);
        shadowOf(result.listView).populateItems();
        result.listView.getChildAt(0).findViewById(R.id.shift_layout).performClick();
        // AppRun.nextStarted waits up to the given milliseconds for the next started intent. It
        // returns null if none comes, as the last test relies on.
        return Robolectric.buildActivity(AirportExpressActivity.class, AppRun.nextStarted(result, 5000)).setup().get();
    }

    /** Books two tickets of the first shift for the mobile; returns the pay screen's intent. */
    public static Intent book(String mobile) throws Exception {
        AirportExpressActivity form = bookingForm();
        // One press raises the count from one to two tickets.
        form.ticketPlusButton.performClick();
        form.mobileInput.setText(mobile);
        form.findViewById(R.id.btn_confirm).performClick();
        return AppRun.nextStarted(form, 5000);
    }

    @Test
    public void searchShiftListAndBookingOpenThePayScreen() throws Exception {
        login();
        Intent list = search();
        assertEquals(SearchResultActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("ZHGB", list.getStringExtra("startStaNo"));
        assertEquals("GZSZ", list.getStringExtra("endStaNo"));
        assertEquals("拱北汽车客运站", list.getStringExtra("startStaName"));

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, list).setup().get();
        AppRun.runFor(1500);
        assertEquals("共有 6 班次", result.countText.getText().toString());
        assertEquals(6, result.listView.getAdapter().getCount());
        shadowOf(result.listView).populateItems();
        result.listView.getChildAt(0).findViewById(R.id.shift_layout).performClick();
        Intent booking = AppRun.nextStarted(result, 5000);
        assertEquals(AirportExpressActivity.class.getName(), booking.getComponent().getClassName());
        assertTrue(booking.getStringExtra("sectionId").startsWith("R1-"));

        AirportExpressActivity form = Robolectric.buildActivity(AirportExpressActivity.class, booking).setup().get();
        assertEquals("全票", form.ticketTypeText.getText().toString());
        // One full ticket shows 77 and two show 149 below, so the price is 72 per ticket plus 5:
        // 72 × 2 + 5 = 149.
        assertEquals("77", form.totalPriceText.getText().toString());
        // Plus, plus, minus takes the count from 1 to 3 and back to 2.
        form.ticketPlusButton.performClick();
        form.ticketPlusButton.performClick();
        form.ticketMinusButton.performClick();
        assertEquals(2, form.ticketCount);
        assertEquals("149", form.totalPriceText.getText().toString());
        // Half tickets: the count and the total start again from the half price (36 × 2 + 5).
        form.typeLayout.performClick();
        assertEquals("半票", form.ticketTypeText.getText().toString());
        form.ticketPlusButton.performClick();
        assertEquals("77", form.totalPriceText.getText().toString());
        form.mobileInput.setText("13912345678");
        form.findViewById(R.id.btn_confirm).performClick();
        Intent pay = AppRun.nextStarted(form, 5000);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("13912345678", pay.getStringExtra("mobile"));
        assertEquals("2", pay.getStringExtra("ticketNum"));
        assertEquals("半票", pay.getStringExtra("ticketType"));
        assertEquals("77", pay.getStringExtra("prices"));
        assertTrue(pay.getStringExtra("orderNo").startsWith("CO"));

        // With three types the type is picked from a list, with the same result.
        ArrayList<Map> types = (ArrayList<Map>) booking.getSerializableExtra("tickInfoList");
        types.add(new HashMap(types.get(0)));
        form = Robolectric.buildActivity(AirportExpressActivity.class, booking.putExtra("tickInfoList", types)).setup().get();
        form.typeLayout.performClick();
        ListView typeList = ShadowDialog.getLatestDialog().findViewById(R.id.pop_list_view);
        shadowOf(typeList).populateItems();
        // Position 1 in the type list is stored as ticketTypeId "2", and it is again priced as a
        // half ticket: 36 × 2 + 5 = 77.
        shadowOf(typeList).performItemClick(1);
        form.ticketPlusButton.performClick();
        assertEquals("77", form.totalPriceText.getText().toString());
        assertEquals("2", form.ticketTypeId);
    }

    /** The date text and the start times of the shifts on sale that the list shows. */
    private static void assertDay(SearchResultActivity result, int dayOffset, String times) {
        // The date text must be what the controller formats for the same offset from today.
        assertEquals(result.controller.formatDate(dayOffset), result.dateText.getText().toString());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < result.listView.getAdapter().getCount(); i++) {
            // The start times are joined with single spaces so a whole day's list can be compared
            // with one string.
            shown.append(i == 0 ? "" : " ").append(((Map<?, ?>) result.listView.getAdapter().getItem(i)).get("start_time"));
        }
        assertEquals(times, shown.toString());
    }

    /** The day buttons on two routes at 13:00: a day not seen yet is loaded, a day seen comes from the cache, the week holds. */
    @Test
    public void dayButtonsMoveTheListWithinTheWeek() throws Exception {
        ZoneId zone = ZoneId.systemDefault();
        // The backend's clock is fixed at 13:00 today, so shifts that stop selling before that
        // hour drop out of today's list in the same way on every run.
        BackendServer.clock = Clock.fixed(LocalDate.now(zone).atTime(13, 0).atZone(zone).toInstant(), zone);
        // Here the end city is 中山 (442000) and the day is today, so the list opens at offset 0.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, search("442000", "中山", 0)).setup().get();
        AppRun.runFor(1500);
        assertDay(result, 0, "15:00 17:40 20:10");
        result.nextDayButton.performClick();
        AppRun.runFor(1500);
        assertDay(result, 1, "07:20 09:40 12:10 15:00 17:40 20:10");
        result.prevDayButton.performClick();
        // Today was loaded before, so the list returns from the cache and 300 ms is enough.
        AppRun.runFor(300);
        assertDay(result, 0, "15:00 17:40 20:10");

        result = Robolectric.buildActivity(SearchResultActivity.class, search()).setup().get();
        AppRun.runFor(1500);
        assertDay(result, 1, "07:00 08:30 10:00 13:30 16:00 19:00");
        result.prevDayButton.performClick();
        AppRun.runFor(1500);
        assertDay(result, 0, "16:00 19:00"); // 13:30 stopped selling at 13:00
        // From today the previous-day button goes no further and only shows the seven-day toast.
        result.prevDayButton.performClick();
        assertEquals("只可以查询七天之内的票", ShadowToast.getTextOfLatestToast());
        backend.server.stop(0); // tomorrow is shown again from the cache
        result.nextDayButton.performClick();
        AppRun.runFor(300);
        assertDay(result, 1, "07:00 08:30 10:00 13:30 16:00 19:00");
    }

    @Test
    public void missingEndCityAndMalformedMobileAreRefusedAndCountStaysWithinBounds() throws Exception {
        login();
        SearchActivity search = openSearch();
        // With no end city chosen, the search button shows an alert and starts nothing.
        search.searchButton.performClick();
        assertEquals("请选择到达城市！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(search).getNextStartedActivity());

        AirportExpressActivity form = bookingForm();
        // The count cannot go below 1. Six presses of plus stop at 5, so 5 is the upper bound.
        form.ticketMinusButton.performClick();
        assertEquals(1, form.ticketCount);
        for (int i = 0; i < 6; i++) {
            form.ticketPlusButton.performClick();
        }
        assertEquals(5, form.ticketCount);
        // This number has only ten digits. The form refuses it with a toast, and no pay screen is
        // started within 500 ms.
        form.mobileInput.setText("1391234567");
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("你输入的联系方式格式不正确，请重新输入!", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted(form, 500));
    }
}

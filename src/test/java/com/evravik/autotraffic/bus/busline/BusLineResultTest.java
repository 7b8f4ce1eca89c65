/*
 * Tests the line result screen with real-time buses turned on and the backend clock fixed in
 * `setUp`. `open` builds the screen with the four extras the presenter sends. `describe` flattens
 * the header views and station names into one string so a single equality checks the whole screen.
 * `busesOnLine` adds up each stop's arriving and leaving counts, so a positive total means
 * real-time buses were placed on the line. The tests cover reversing direction, shake refresh,
 * station taps, the nearest bus for a chosen station, copy, favourites with sign-in and forced
 * sign-out, and the per-city guide.
 */
package com.evravik.autotraffic.bus.busline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.bus.BusStopItem;
import com.evravik.autotraffic.common.AppFlags;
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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Job 2: the line result screen. */
@RunWith(RobolectricTestRunner.class)
public class BusLineResultTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Before
    public void setUp() throws Exception {
        // The flag is static, so it is set again before every test.
        AppFlags.hasRealtimeBus = true;
        // 08:03 on a Monday: buses are out on the lines
        BackendServer.clock = java.time.Clock.fixed(java.time.LocalDateTime.of(2026, 1, 5, 8, 3)
                .atZone(java.time.ZoneId.systemDefault()).toInstant(), java.time.ZoneId.systemDefault());
    }

    /** The result screen as BusLinePresenter opens it (station "" from the line query). */
    static BusLineResultActivity open(String line, String dir, String station) {
        // The city name is taken from the current user state, so a test that changes city first
        // changes what is sent.
        Bundle b = new Bundle();
        b.putString("QueryBusName", line);
        b.putString("QueryCityName", UserApp.getApp().getCityName());
        b.putString("QueryBusDir", dir);
        b.putString("station", station);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusLineResultActivity.class).putExtras(b);
        return Robolectric.buildActivity(BusLineResultActivity.class, intent).setup().get();
    }

    static String describe(BusLineResultActivity a) {
        // The header views are joined with spaces, followed by ":" and the station names, as in
        // the expected string of the first test.
        StringBuilder s = new StringBuilder(a.originView.getText() + " " + a.priceView.getText() + "-" + a.destView.getText()
                + " " + a.stationView.getText() + " " + a.hintView.getText() + " " + a.durationView.getText() + ":");
        // `stations` is untyped, so each element is cast to `BusStopItem`.
        for (Object o : a.presenter.stations) {
            s.append(" ").append(((BusStopItem) o).stationName);
        }
        return s.toString();
    }

    static int busesOnLine(BusLineResultActivity a) {
        // Both counts are summed per stop, so buses arriving and buses leaving each count once.
        int n = 0;
        for (Object o : a.presenter.stations) {
            n += ((BusStopItem) o).enterCount + ((BusStopItem) o).leaveCount;
        }
        return n;
    }

    @Test
    public void lineWithRealTimeBusesReversesRefreshesAndListsLinesThroughAStation() throws Exception {
        BusLineResultActivity a = open("1", "0", "");
        AppRun.runFor(800);
        assertEquals("1路 香洲总站-拱北口岸 首末班车：06:00 - 22:00 票价：2 元 发车间隔：8分钟: 香洲总站 北岭 人民医院 海滨公园 吉大 夏湾 拱北口岸",
                describe(a));
        assertEquals(View.VISIBLE, a.listLayout.getVisibility());
        assertTrue(busesOnLine(a) > 0);
        // On this screen the back button reverses direction, so the ends swap to 拱北口岸-香洲总站.
        a.backButton.performClick();
        AppRun.runFor(800);
        assertTrue(describe(a).startsWith("1路 拱北口岸-香洲总站"));
        // a shake refreshes the line shown (from the 7-day cache, real-time buses asked again)
        a.presenter.lastRefreshTime = null;
        // An x reading of 20 on top of gravity on z counts as a shake.
        SensorEvent shake = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{20f, 0f, 9.8f}).build();
        shadowOf(a.getSystemService(SensorManager.class)).sendSensorEventToListeners(shake);
        AppRun.runFor(800);
        assertTrue(describe(a).startsWith("1路 拱北口岸-香洲总站"));
        assertEquals("1秒前更新", a.timeView.getText().toString());
        // tapping a station lists the lines through it
        a.lineList.getItemView(0).performClick();
        Intent lines = AppRun.nextStarted(a, 3000);
        assertEquals(".bus.busstation.BusStationQueryResultActivity", lines.getComponent().getShortClassName());
        assertEquals("拱北口岸", lines.getStringExtra("station"));
    }

    /** Opened for a chosen station, as a station's line list opens it: the nearest coming bus; copy names the line. */
    @Test
    public void chosenStationShowsTheNearestBusAndCopyNamesTheLine() throws Exception {
        // The line name comes with its suffix here, and a station is given, so the screen looks
        // for the nearest bus to 海滨公园.
        BusLineResultActivity a = open("1路", "0", "海滨公园");
        // Polls up to 60 times with 50 per step until the walk text appears.
        for (int i = 0; i < 60 && a.walkView.getText().length() == 0; i++) {
            AppRun.runFor(50);
        }
        assertEquals("最近1辆车", a.transferView.getText().toString());
        // The distance reads either "距离N站" or "即将进站" when the bus is about to arrive.
        assertTrue(a.walkView.getText().toString().matches("距离\\d站|即将进站"));

        // Window focus is reported before `bottomLayout` opens the popup, as in the other popup
        // tests.
        a.onWindowFocusChanged(true);
        a.bottomLayout.performClick();
        a.presenter.popupWindow.getContentView().findViewById(com.evravik.autotraffic.R.id.popupCopy).performClick();
        android.content.ClipboardManager clip = a.getSystemService(android.content.ClipboardManager.class);
        // Copy writes the line name, 途经:, and the stations joined by commas.
        assertEquals("1路 途经: 香洲总站,北岭,人民医院,海滨公园,吉大,夏湾,拱北口岸", clip.getText().toString());
    }

    @Test
    public void favouriteNeedsLoginAndL1LogsOut() throws Exception {
        BusLineResultActivity a = open("1", "0", "");
        AppRun.runFor(800);
        a.onWindowFocusChanged(true);
        a.bottomLayout.performClick();
        a.presenter.popupWindow.getContentView().findViewById(com.evravik.autotraffic.R.id.popupShare).performClick();
        // Signed out, the favourite entry gives a toast and opens login.
        assertEquals("请登录后再收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(".account.LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
        // a session the server no longer knows answers L1: the app logs out and opens login
        UserApp.getApp().setOnlineStatus(true);
        a.bottomLayout.performClick();
        a.presenter.popupWindow.getContentView().findViewById(com.evravik.autotraffic.R.id.popupShare).performClick();
        AppRun.runFor(800);
        assertEquals(false, UserApp.getApp().isOnline());
        assertEquals(".account.LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void guideOpensOncePerCityOtherThanZhuhai() throws Exception {
        // Both the code and the name are set, so the screen sees a city other than the default.
        UserApp.getApp().setCityCode("0760");
        UserApp.getApp().setCityName("中山");
        BusLineResultActivity a = open("1", "0", "");
        // The guide is started as soon as the screen opens in that city.
        Intent guide = shadowOf(a).getNextStartedActivity();
        assertEquals(BusRealLineGuideLayer.class.getName(), guide.getComponent().getClassName());
        BusRealLineGuideLayer layer = Robolectric.buildActivity(BusRealLineGuideLayer.class, guide).setup().get();
        layer.closeButton.performClick();
        assertTrue(layer.isFinishing());
        // A second line opened in the same city starts nothing, so the guide shows only once per
        // city.
        assertNull(shadowOf(open("2", "0", "")).getNextStartedActivity());
    }
}

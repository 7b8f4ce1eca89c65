package com.evravik.autotraffic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.common.switchcity.SwitchCityActivity;
import com.evravik.autotraffic.service.BasicService;
import com.evravik.core.user.UserApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The located-city prompt: MainActivity checks the location every 5 s against the city table that
 * the city picker cached, and offers to switch when the located city is another one.
 */
@RunWith(RobolectricTestRunner.class)
public class LocatedCityTest {
    /** Centre of 中山 in the shared map data; the default chosen city is 珠海. */
    private static final String ZHONGSHAN = "22.517585,113.392584";
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Before
    public void setUp() throws Exception {
        ShadowAlertDialog.reset();
    }

    /** Opens the city picker as the bus screen does; it loads and caches the city list. */
    private static void openCityPicker(MainActivity main) throws Exception {
        Intent intent = new Intent(main, SwitchCityActivity.class).putExtra("mainCity", "mainCity");
        Robolectric.buildActivity(SwitchCityActivity.class, intent).setup();
        AppRun.runFor(1500);
    }

    /** Locates through BasicService and the Baidu stand-in, then lets MainActivity's 5 s check run. */
    private static void locateAt(MainActivity main, String latLng) throws Exception {
        System.setProperty("stub.location", latLng);
        Robolectric.buildService(BasicService.class).create();
        AppRun.runFor(300);
        main.onWindowFocusChanged(true);
        AppRun.runFor(800);
    }

    @Test
    public void locatedCityElsewhereOffersTheSwitchWhichSavesTheCity() throws Exception {
        MainActivity main = MainMenuTest.openMain();
        openCityPicker(main);
        locateAt(main, ZHONGSHAN);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("检测到你当前位置所在城市是“中山市”，是否要使“中山市”成为当前城市？",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("中山", UserApp.getApp().getCityName());
        assertEquals("5D1C0E7A4B2F4C1B9E3A6F7D8C9B0A12", UserApp.getApp().getCityId());
        assertEquals("中山", main.getSharedPreferences("CITY_INFO", Context.MODE_PRIVATE).getString("cur_city", ""));
        // The check stops once a city was located.
        assertNull(main.timer);
    }

    @Test
    public void noPromptInTheChosenCityOrWithoutACachedCityTable() throws Exception {
        MainActivity main = MainMenuTest.openMain();
        locateAt(main, ZHONGSHAN);
        assertNull("no city table cached yet", ShadowAlertDialog.getLatestDialog());

        main = MainMenuTest.openMain();
        openCityPicker(main);
        ShadowAlertDialog.reset();
        locateAt(main, "22.255899,113.552724");
        assertNull("located in the chosen city 珠海", ShadowAlertDialog.getLatestDialog());
    }
}

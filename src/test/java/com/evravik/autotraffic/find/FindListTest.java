/*
 * Runs FindActivity against the backend rule and checks its service list, its advert gallery with
 * one dot per advert in bottomLayout, and where each click leads. open waits until both the list
 * adapter and the dots exist, and item renders a row for reading or clicking. setUp stores the
 * hotspot names that the Wi-Fi service row is matched against, so each test starts with them.
 * Tests cover a city change through SwitchCityTest's picker, the gallery's rotation and its stop
 * on pause, the service targets and the Wi-Fi prompt.
 */
package com.evravik.autotraffic.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.coach.SearchActivity;
import com.evravik.autotraffic.common.switchcity.SwitchCityActivity;
import com.evravik.autotraffic.common.switchcity.SwitchCityTest;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The find list (FindActivity, opened by the plain intent its code reads): city header, advert
 * gallery from QueryAdvertising, the city's "discoverer" services sorted by service_sort.
 */
@RunWith(RobolectricTestRunner.class)
public class FindListTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /**
     * Runs before each test; the value splits on | into ssidKeywords, whose first entry is
     * iTravel-Bus.
     */
    @Before
    public void setUp() throws Exception {
        // what WelcomeActivity's remote config stores: the on-board hotspot names
        MyApp.getInstance().putPref("yunmeiWifi", "iTravel-Bus|iTravel-Coach");
    }

    static FindActivity open() throws Exception {
        FindActivity find = Robolectric.buildActivity(FindActivity.class).setup().get();
        // Up to 100 tries of 50 ms, about 5 s, stopping once the list has an adapter and at least
        // one advert dot.
        for (int i = 0; i < 100 && (find.listView.getAdapter() == null || find.bottomLayout.getChildCount() == 0); i++) {
            AppRun.runFor(50);
        }
        return find;
    }

    static View item(FindActivity find, int position) {
        ListAdapter adapter = find.listView.getAdapter();
        return adapter.getView(position, null, find.listView);
    }

    @Test
    public void findListShowsCityAdvertsAndSortedServicesWithServerIcons() throws Exception {
        FindActivity find = open();
        // The title joins the app name and the current city with " · ".
        assertEquals(MyApp.getInstance().appName + " · " + UserApp.getApp().getCityName(), find.titleText.getText().toString());
        assertEquals(3, find.listView.getAdapter().getCount());
        // Rows appear in service_sort order: 发现, 车载WiFi, 百科.
        String[] names = {"发现", "车载WiFi", "百科"};
        View first = item(find, 0);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) item(find, i).findViewById(R.id.service_name)).getText().toString());
        }
        assertEquals("城市出行资讯", ((TextView) first.findViewById(R.id.service_info)).getText().toString());
        ImageView icon = (ImageView) first.findViewById(R.id.service_image);
        // The icon arrives from the server after the row is built, so this waits up to 60 × 50 ms
        // for a bitmap.
        for (int i = 0; i < 60 && !(icon.getDrawable() instanceof BitmapDrawable); i++) {
            AppRun.runFor(50);
        }
        assertTrue("service icon not loaded from the server", icon.getDrawable() instanceof BitmapDrawable);
        // The controller's serviceUrl ends with the service attachment path.
        assertTrue(find.controller.serviceUrl.endsWith("/system/attachment/service/zoom.dc"));

        // two adverts at position 1, one dot each; AD102 plays 5 s
        assertEquals(View.VISIBLE, find.emptyLayout.getVisibility());
        assertEquals(2, find.bottomLayout.getChildCount());
        assertEquals(5000, find.controller.playTime);

        // The header opens the city picker with the mainCity extra.
        find.headerLayout.performClick();
        Intent city = shadowOf(find).getNextStartedActivity();
        assertEquals(SwitchCityActivity.class.getName(), city.getComponent().getClassName());
        assertEquals("mainCity", city.getStringExtra("mainCity"));
    }

    /** 中山 chosen from the header has no adverts here: the gallery, its dots and rotation go. */
    @Test
    public void aCityWithoutAdvertsClearsTheGallery() throws Exception {
        // The controller is kept so the screen can be paused and resumed after the city changes.
        org.robolectric.android.controller.ActivityController<FindActivity> controller =
                Robolectric.buildActivity(FindActivity.class).setup();
        FindActivity find = controller.get();
        for (int i = 0; i < 100 && find.bottomLayout.getChildCount() == 0; i++) {
            AppRun.runFor(50);
        }
        find.headerLayout.performClick();
        // Position 1 in the picker is 中山.
        SwitchCityActivity picker = SwitchCityTest.open(shadowOf(find).getNextStartedActivity());
        SwitchCityTest.pick(picker, 1);
        assertEquals("中山", UserApp.getApp().getCityName());
        // After pause and resume the screen shows the newly chosen city.
        controller.pause().resume();
        AppRun.runFor(6000); // past the play time of 珠海's adverts
        assertEquals(MyApp.getInstance().appName + " · 中山", find.titleText.getText().toString());
        assertEquals(0, find.bottomLayout.getChildCount());
        assertEquals(0, find.galleryView.getCount());
    }

    /** The gallery opens the selected advert (AdvertHandler) and moves on after its play time while shown. */
    @Test
    public void advertGalleryOpensTheSelectedAdvertAndRotatesByPlayTime() throws Exception {
        FindActivity find = open();
        // Selecting position 0 opens that advert; its intent is awaited for up to 2 s.
        find.galleryView.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent advert = AppRun.nextStarted(find, 2000);
        assertNotNull("advert not opened", advert);
        assertEquals(SearchActivity.class.getName(), advert.getComponent().getClassName());
        assertEquals("true", advert.getStringExtra("fromAdvert"));
        assertEquals(0, find.galleryView.getSelectedItemPosition());
        // Waits up to 140 × 50 ms, 7 s, for the gallery to move on after the 5 s play time.
        for (int i = 0; i < 140 && find.galleryView.getSelectedItemPosition() == 0; i++) {
            AppRun.runFor(50);
        }
        assertEquals(1, find.galleryView.getSelectedItemPosition());
        // paused, the page stops rotating
        find.onPause();
        // Six seconds, longer than the play time, pass without a move while paused.
        AppRun.runFor(6000);
        assertEquals(1, find.galleryView.getSelectedItemPosition());
    }

    /** A web service opens ServiceWebView; a client service starts its screen by class name. */
    @Test
    public void servicesOpenTheirWebPageOrScreen() throws Exception {
        FindActivity find = open();
        // Row 0 is a web service: its intent carries the title and the page URL.
        item(find, 0).performClick();
        Intent web = shadowOf(find).getNextStartedActivity();
        assertEquals(ServiceWebView.class.getName(), web.getComponent().getClassName());
        assertEquals("发现", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").contains("/discover.html?area_id=A6843AC209694942B3D7C341F5ADB292"));

        // Row 2 starts a screen by class name, marked fromAdvert.
        item(find, 2).performClick();
        Intent page = shadowOf(find).getNextStartedActivity();
        assertEquals(SearchBaiduActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("true", page.getStringExtra("fromAdvert"));
    }

    /** An item whose do_method names a hotspot needs Wi-Fi: off, the app asks to turn it on. */
    @Test
    public void wifiItemAsksForWlanWhileWifiIsOff() throws Exception {
        FindActivity find = open();
        AppRun.runFor(300);
        // Empties the queue of started activities, so the checks below only see what the Wi-Fi row
        // starts.
        while (shadowOf(find).getNextStartedActivity() != null) {
            // the advert the gallery opened on its first selection
        }
        assertEquals("iTravel-Bus", find.controller.ssidKeywords[0]);
        WifiManager wifi = (WifiManager) find.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off the hotspot row shows a dialog and starts nothing.
        wifi.setWifiEnabled(false);
        item(find, 1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("未开启WLAN，请开启后再使用！", shadowOf(dialog).getMessage().toString());
        assertEquals(null, shadowOf(find).getNextStartedActivity());

        // With Wi-Fi on, the same row opens its web page.
        wifi.setWifiEnabled(true);
        item(find, 1).performClick();
        assertEquals(ServiceWebView.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
    }
}

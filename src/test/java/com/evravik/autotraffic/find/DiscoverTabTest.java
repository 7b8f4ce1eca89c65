/*
 * Opens the discover tab of MainActivity and checks what FindWebView shows for the signed-in
 * state. signInWeChatMember seeds the preferences a WeChat answer would leave, signs in through
 * the account and login screens and waits until UserApp reports online; only then does the tab
 * load its page. Tests read the web view's last loaded URL and its FindUrlClient, whose
 * shouldOverrideUrlLoading sends video links to the player, phone links to the dialer and other
 * links back into the page. Without a member the no-network view shows and nothing is loaded.
 */
package com.evravik.autotraffic.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.account.AccountActivity;
import com.evravik.autotraffic.account.LoginActivity;
import com.evravik.autotraffic.common.vedio.PlayVedioActivity;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The 发现 tab: a WeChat member gets the city's "discoverer" page with its placeholders filled,
 * reloads it from the toolbar popup and follows links through FindUrlClient; others see the
 * no-login view.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /**
     * Opens the tab through its button and the tag D_TAB, returning its content as FindWebView.
     */
    static FindWebView discoverTab(MainActivity main) {
        return AppRun.openTab(main, R.id.tab_third_button, "D_TAB", FindWebView.class);
    }

    /**
     * A member whose earlier WeChat sign-in left its token (what WeChat's answer stores) signs in
     * again from the 我的 tab's login button; the app registers the WeChat member with the backend.
     */
    static void signInWeChatMember(MainActivity main) throws Exception {
        MyApp app = MyApp.getInstance();
        app.putPref("wx_openid", "WX0PENID1");
        app.putPref("wx_access_token", "wxtoken");
        // The expiry is set an hour, 3600000 ms, past the current time.
        app.putPref("wx_expires_in", String.valueOf(System.currentTimeMillis() + 3600000L));
        app.putPref("wx_unionid", "WXUNION1");
        // checkWxLogin reads the preferences just stored, before the login button is clicked.
        app.checkWxLogin();
        main.findViewById(R.id.tab_fourth_button).performClick();
        // The 我的 tab's content is an intent, read from the tab spec and launched by hand.
        Intent accountIntent = shadowOf(shadowOf(main.tabHost).getSpecByTag("E_TAB")).getContentAsIntent();
        Activity account = Robolectric.buildActivity(AccountActivity.class, accountIntent).setup().get();
        account.findViewById(R.id.acc_login_btn).performClick();
        Intent login = shadowOf(account).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Polls up to 100 times at 50 ms, about 5 s, until the backend registration leaves the
        // user online.
        for (int i = 0; i < 100 && !UserApp.getApp().isOnline(); i++) {
            AppRun.runFor(50);
        }
        assertTrue("WeChat member not signed in", UserApp.getApp().isOnline());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weChatMemberGetsTheDiscoverPageAndThePopupReloadsIt() throws Exception {
        MainActivity main = AppRun.startApp();
        signInWeChatMember(main);
        FindWebView find = discoverTab(main);
        String url = null;
        // The page loads some time after sign-in, so the URL is polled until the web view has one.
        for (int i = 0; i < 100 && url == null; i++) {
            AppRun.runFor(50);
            url = shadowOf(find.getMWebView()).getLastLoadedUrl();
        }
        System.out.println("discover page: " + url);
        assertNotNull("discover page never loaded", url);
        // The host part uses the backend rule's port; area_id is fixed, and t, u and s follow in
        // that order.
        assertTrue(url.startsWith("http://127.0.0.1:" + backend.server.getAddress().getPort()
                + "/discover.html?area_id=A6843AC209694942B3D7C341F5ADB292&t="));
        // No text "param" remains once the placeholders are filled.
        assertFalse(url.contains("param"));
        // t is digits, u is uppercase hex and s is a run without spaces up to the end.
        assertTrue(url.matches(".*&t=\\d+&u=[0-9A-F]+&s=\\S+"));
        assertEquals("发现", ((TextView) find.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, find.findViewById(R.id.webview_toolbar_button).getVisibility());
        assertTrue(shadowOf(find.getMWebView()).getWebViewClient() instanceof FindUrlClient);

        // The short pause lets the reload's time-based t differ from the first load's, which
        // assertNotEquals relies on.
        Thread.sleep(5);
        find.findViewById(R.id.webview_toolbar_button).performClick();
        assertTrue(find.popWindow.isShowing());
        assertEquals(View.GONE, find.popview.findViewById(R.id.locationBtn).getVisibility());
        find.popview.findViewById(R.id.tv_right).performClick();
        String reloaded = shadowOf(find.getMWebView()).getLastLoadedUrl();
        assertFalse(find.popWindow.isShowing());
        assertNotEquals(url, reloaded);
        // Everything before &t= stays the same; only t and what follows change on reload.
        assertEquals(url.substring(0, url.indexOf("&t=")), reloaded.substring(0, reloaded.indexOf("&t=")));
        assertEquals(reloaded, MyApp.getInstance().cityName);
    }

    @Test
    public void withoutAWeChatMemberTheNoLoginViewShows() throws Exception {
        FindWebView find = discoverTab(AppRun.startApp());
        AppRun.runFor(300);
        assertEquals(View.VISIBLE, find.findViewById(R.id.webview_no_networks).getVisibility());
        assertEquals(View.GONE, find.findViewById(R.id.webview_content_layout).getVisibility());
        assertEquals(View.GONE, find.findViewById(R.id.webview_toolbar_button).getVisibility());
        assertNull(shadowOf(find.getMWebView()).getLastLoadedUrl());
    }

    /** Links on the page: rtsp video to the player, phone links to the dialer, the rest in place. */
    @Test
    public void pageLinksGoThroughFindUrlClient() throws Exception {
        FindWebView find = discoverTab(AppRun.startApp());
        FindUrlClient client = (FindUrlClient) shadowOf(find.getMWebView()).getWebViewClient();
        // A true answer means the client handled the link itself, here by starting the video
        // player.
        assertTrue(client.shouldOverrideUrlLoading(find.getMWebView(), "rtsp://127.0.0.1/live/1.sdp"));
        Intent video = shadowOf(find).getNextStartedActivity();
        assertEquals(PlayVedioActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("rtsp://127.0.0.1/live/1.sdp", video.getStringExtra("vedioUrl"));
        PlayVedioActivity player = Robolectric.buildActivity(PlayVedioActivity.class, video).setup().get();
        assertEquals("rtsp://127.0.0.1/live/1.sdp",
                shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());

        // The number after the semicolon becomes a tel: URI for the dial action.
        client.shouldOverrideUrlLoading(find.getMWebView(), "wtai://wp/mc;0756123456");
        Intent dial = shadowOf(find).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0756123456", dial.getDataString());

        // Other links load in the same web view.
        client.shouldOverrideUrlLoading(find.getMWebView(), "http://127.0.0.1/news.html");
        assertEquals("http://127.0.0.1/news.html", shadowOf(find.getMWebView()).getLastLoadedUrl());
    }
}

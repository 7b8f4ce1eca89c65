/*
 * Builds MainActivity, opens its second tab as MiniSNSActivity through AppRun.openTab and checks
 * what its web view was given: the sns_url page, the hidden back button, cookies derived from
 * stored QQ openid and token, and the script loaded when a page finishes. The tests share
 * CookieManager and the app's preferences, so the member cases store their QQ values before the
 * tab is built. The last test also fetches the page over HTTP from AppRun.startBackend, sending
 * the cookies the web view holds.
 */
package com.evravik.autotraffic.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.autotraffic.main.MyApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The 部落 tab (MiniSNSActivity over ShowWebView): sns_url loaded, QQ cookies, the page's goback removed. */
@RunWith(RobolectricTestRunner.class)
public class MiniSNSTest {

    static MiniSNSActivity snsTab() {
        // Each call builds a fresh MainActivity, so the tab reads preferences as they stand at
        // that moment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return AppRun.openTab(main, R.id.tab_second_button, "B_TAB", MiniSNSActivity.class);
    }

    @Test
    public void snsTabLoadsTheCommunityAndHidesItsGobackButton() {
        MiniSNSActivity sns = snsTab();
        String url = MyApp.getInstance().getString(R.string.sns_url);
        WebView web = sns.getMWebView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, sns.findViewById(R.id.back_button).getVisibility());
        // With no QQ values stored, no cookie is set for the page.
        assertNull(CookieManager.getInstance().getCookie(url));

        // The web view client is called by hand; the script it loads becomes the last loaded URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        String script = shadowOf(web).getLastLoadedUrl();
        assertTrue(script.startsWith("javascript:"));
        assertTrue(script.contains("document.getElementById('goback')"));
        assertTrue(script.contains("removeChild(gobackObject)"));
    }

    /** With a QQ member signed in (the openid and token QQ's answer leaves), the page gets the QQ cookies. */
    @Test
    public void qqMemberGetsTheQqCookiesOnce() {
        MyApp.getInstance().putPref("qq_openid", "QQ0PENID1");
        MyApp.getInstance().putPref("qq_access_token", "qqtoken");
        MiniSNSActivity sns = snsTab();
        String url = MyApp.getInstance().getString(R.string.sns_url);
        String cookie = CookieManager.getInstance().getCookie(url);
        // The cookie for sns_url carries the QQ app id and the stored token and openid.
        assertTrue(cookie, cookie.contains("openappid=" + MyApp.getInstance().getString(R.string.qq_app_id)));
        assertTrue(cookie.contains("qaccesstoken=qqtoken"));
        assertTrue(cookie.contains("qopenid=QQ0PENID1"));
        // Setting cookies leaves the loaded URL unchanged.
        assertEquals(url, shadowOf(sns.getMWebView()).getLastLoadedUrl());
    }

    /** The page the tab loaded, fetched as its web view does: with the cookies it holds for it. */
    private static String page(MiniSNSActivity sns) throws Exception {
        String url = shadowOf(sns.getMWebView()).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        String cookie = CookieManager.getInstance().getCookie(url);
        // Without a cookie the request goes as a guest.
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        assertEquals(200, c.getResponseCode());
        String html = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Each served page must still contain the goback element that the finish script removes.
        assertTrue(html, html.contains("id=\"goback\"") && html.contains("珠海出行圈"));
        return html;
    }

    /** The stand-in serves the community page at sns_url, to a guest and to a QQ member. */
    @Test
    public void communityPageIsServedToAGuestAndToAQqMember() throws Exception {
        // The server is stopped in finally so a failed assertion does not leave it running.
        HttpServer server = AppRun.startBackend();
        try {
            assertTrue(page(snsTab()).contains("游客，登录后可发帖"));
            // Storing QQ values before building a new tab turns the next fetch into a member's.
            MyApp.getInstance().putPref("qq_openid", "QQ0PENID2");
            MyApp.getInstance().putPref("qq_access_token", "qqtoken2");
            String member = page(snsTab());
            assertTrue(member, member.contains("欢迎，QQ用户NID2"));
        } finally {
            server.stop(0);
        }
    }
}

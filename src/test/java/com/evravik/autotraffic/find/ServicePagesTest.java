/*
 * Drives ServiceWebView under Robolectric with the extras a web service item sends, then checks
 * what its WebView and its ServiceWebViewClient do with the URLs they meet. Each test builds the
 * page through open(), which runs the activity through setup, so the first URL is already loaded
 * before any assertion. The client is taken from the WebView's shadow and called directly, so URL
 * routing is checked without a real page firing navigation. Started activities are read back one
 * at a time from the page's shadow. The on-board video test also fetches each URL handed to the
 * player to confirm that an MP4 comes back.
 */
package com.evravik.autotraffic.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.vedio.PlayVedioActivity;
import com.evravik.autotraffic.main.MyApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.net.HttpURLConnection;
import java.net.URL;

/** A service's web page (ServiceWebView over ShowWebView): the URL loaded, video links to the players. */
@RunWith(RobolectricTestRunner.class)
public class ServicePagesTest {
    /**
     * Runs the local backend for every test; the first test reads its server's port to build a
     * page URL on the loopback address.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Before
    public void setUp() throws Exception {
        // The client compares links against this stored address prefix: the first test expects a
        // player_jw link under it to reach FindPlayVedioActivity with the prefix passed on as
        // yunMeiUrl, so it is set before any page opens.
        MyApp.getInstance().putPref("yunmeiAddr", "http://192.168.10.1:8080");
    }

    /** Opened with the extras ItemClickListener sends for a web service. */
    static ServiceWebView open(String title, String url) {
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putString("url", url);
        // The intent names the activity class so Robolectric can match it to the activity being
        // built; setup() runs create, start and resume and makes the activity visible, so the
        // opening URL is loaded by the time get() returns.
        Intent intent = new Intent(MyApp.getInstance(), ServiceWebView.class).putExtras(extras);
        return Robolectric.buildActivity(ServiceWebView.class, intent).setup().get();
    }

    @Test
    public void servicePageLoadsItsUrlAndVideoLinksOpenThePlayers() throws Exception {
        // The port comes from the backend rule so the loaded URL points at this test's own server;
        // the exact string is compared below, so the query is kept verbatim.
        String url = "http://127.0.0.1:" + backend.server.getAddress().getPort() + "/discover.html?area_id=A6843AC209694942B3D7C341F5ADB292";
        ServiceWebView page = open("发现", url);
        WebView web = page.getMWebView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("发现", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The cast holds only if the page installed a ServiceWebViewClient; calling
        // shouldOverrideUrlLoading directly replaces a navigation the shadow WebView would never
        // trigger by itself.
        ServiceWebViewClient client = (ServiceWebViewClient) shadowOf(web).getWebViewClient();

        // A player_jw link under the stored prefix must open FindPlayVedioActivity and carry both
        // the full link and the prefix as extras.
        client.shouldOverrideUrlLoading(web, "http://192.168.10.1:8080/vedio/player_jw.html?mpu=a.mp4");
        Intent yunmei = shadowOf(page).getNextStartedActivity();
        assertEquals(FindPlayVedioActivity.class.getName(), yunmei.getComponent().getClassName());
        assertEquals("http://192.168.10.1:8080/vedio/player_jw.html?mpu=a.mp4", yunmei.getStringExtra("vedioUrl"));
        assertEquals("http://192.168.10.1:8080", yunmei.getStringExtra("yunMeiUrl"));

        // An rtsp link goes to PlayVedioActivity instead; building that activity from the started
        // intent checks that the stream URI reaches its VideoView unchanged.
        client.shouldOverrideUrlLoading(web, "rtsp://127.0.0.1/live/2.sdp");
        Intent rtsp = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayVedioActivity.class.getName(), rtsp.getComponent().getClassName());
        PlayVedioActivity player = Robolectric.buildActivity(PlayVedioActivity.class, rtsp).setup().get();
        assertEquals("rtsp://127.0.0.1/live/2.sdp",
                shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());

        // A plain http link not under the stored prefix is loaded into the same WebView.
        client.shouldOverrideUrlLoading(web, "http://127.0.0.1/next.html");
        assertEquals("http://127.0.0.1/next.html", shadowOf(web).getLastLoadedUrl());
    }

    /** The toolbar popup: back without history refused, home reloads the opening URL, browser opens it. */
    @Test
    public void toolbarButtonsActOnThePage() throws Exception {
        ServiceWebView page = open("发现", "http://127.0.0.1/a.html");
        // showToolbar builds the popup whose view and window the test reads through popview and
        // popWindow, so it must run before any button is looked up.
        page.showToolbar();
        page.popview.findViewById(R.id.btnBack).performClick();
        // A fresh page has no history, so back and then forward each produce a refusal toast
        // instead of navigating.
        assertEquals("无法后退", ShadowToast.getTextOfLatestToast());
        page.popview.findViewById(R.id.btnForward).performClick();
        assertEquals("无法前进", ShadowToast.getTextOfLatestToast());
        // Moves the WebView off the opening URL so that the home button's reload of a.html can be
        // observed.
        page.getMWebView().loadUrl("http://127.0.0.1/b.html");
        page.popview.findViewById(R.id.btnHome).performClick();
        assertEquals("http://127.0.0.1/a.html", shadowOf(page.getMWebView()).getLastLoadedUrl());
        // The browser button hands the page URL to an ACTION_VIEW intent and dismisses the popup,
        // as the last assertion checks.
        page.popview.findViewById(R.id.btnBrowser).performClick();
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/a.html", browser.getDataString());
        assertTrue(!page.popWindow.isShowing());
    }

    /** What the box answers for a clip the player is given: 200 with an MP4 (its ftyp box). */
    private static boolean served(String url) throws Exception {
        // Any code other than 200 or any other content type returns false before the body is read;
        // an MP4 starts with a 4-byte box size followed by the type ftyp, so the body is decoded
        // as ISO-8859-1 (one char per byte) and ftyp is looked for at offset 4.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        return c.getResponseCode() == 200 && "video/mp4".equals(c.getContentType())
                && new String(c.getInputStream().readAllBytes(), "ISO-8859-1").startsWith("ftyp", 4);
    }

    /** A video link of the box opens the player, which plays the box's advert, then the video. */
    @Test
    public void onBoardVideoPlaysTheAdvertThenTheChosenVideo() throws Exception {
        // Opens at the box's own video index; the id links below are routed through the client as
        // in the first test.
        ServiceWebView page = open("车载视频", "http://192.168.10.1:8080/vedio/index.html");
        WebView web = page.getMWebView();
        ServiceWebViewClient client = (ServiceWebViewClient) shadowOf(web).getWebViewClient();
        // Two ids check that the advert plays again before each chosen video, not only before the
        // first.
        for (String id : new String[] {"1001", "1002"}) {
            client.shouldOverrideUrlLoading(web, "http://192.168.10.1:8080/vedio/player_jw.html?id=" + id);
            FindPlayVedioActivity player = Robolectric.buildActivity(FindPlayVedioActivity.class,
                    shadowOf(page).getNextStartedActivity()).setup().get();
            ShadowVideoView video = shadowOf(player.videoView);
            // Polls up to 100 times with 50 ms of runFor each, about 5 s, and stops as soon as the
            // VideoView has a URI; if none arrives, the next assertion fails.
            for (int i = 0; i < 100 && video.getVideoURIString() == null; i++) {
                AppRun.runFor(50);
            }
            assertEquals("http://192.168.10.1:8080/resource/advert/AD301.mp4", video.getVideoURIString());
            assertTrue(served(video.getVideoURIString()));
            // Firing the completion listener with a null player ends the advert, after which the
            // VideoView must switch to the clip for the chosen id.
            video.getOnCompletionListener().onCompletion(null);
            assertEquals("http://192.168.10.1:8080/resource/video/" + id + ".mp4", video.getVideoURIString());
            assertTrue(served(video.getVideoURIString()));
        }
    }
}

package com.evravik.autotraffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evravik.autotraffic.main.MainActivity;
import com.evravik.autotraffic.main.WelcomeActivity;
import com.evravik.core.user.UserApp;
import com.sun.net.httpserver.HttpServer;

import java.time.Clock;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import backend.BackendServer;
import backend.TlsTunnel;
import payplugin.PayPlugin;

/**
 * Runs the app against the backend stand-in: the stand-in on a free port of 127.0.0.1, the app's
 * server address pointed at it, and the fixed hosts the code names reached through it as an HTTP
 * proxy (127.0.0.1 itself is never proxied); WeChat's HTTPS sign-in service through TlsTunnel as
 * the HTTPS proxy, its certificate trusted by every HttpsURLConnection.
 */
public final class AppRun {
    private AppRun() {
    }

    public static HttpServer startBackend() throws Exception {
        HttpServer server = BackendServer.start(0);
        String port = String.valueOf(server.getAddress().getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        TlsTunnel tunnel = TlsTunnel.shared();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.port()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tunnel.clientContext().getSocketFactory());
        UserApp.setServerAddr("127.0.0.1:" + port);
        return server;
    }

    /**
     * The backend stand-in for each test of a class (a JUnit rule): started before the test as
     * startBackend does; after it, stopped, with what tests set on the stand-ins back to the
     * defaults: the backend's clock and billing, the payment plug-in, the located position.
     */
    public static final class Backend extends ExternalResource {
        public HttpServer server;

        @Override
        protected void before() throws Exception {
            server = startBackend();
        }

        @Override
        protected void after() {
            server.stop(0);
            BackendServer.clock = Clock.systemDefaultZone();
            BackendServer.billingPaid = false;
            PayPlugin.setPaid(false);
            System.clearProperty("stub.location");
        }
    }

    /** Starts the app from its launcher screen as Android does and answers MainActivity once WelcomeActivity hands over. */
    public static MainActivity startApp() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.onWindowFocusChanged(true);
        Intent next = nextStarted(welcome, 20000);
        assertNotNull("WelcomeActivity never handed over", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** A main tab's screen: its button tapped, the screen opened by the tab's own intent. */
    public static <T extends Activity> T openTab(MainActivity main, int button, String tag, Class<T> screen) {
        main.findViewById(button).performClick();
        Intent intent = shadowOf(shadowOf(main.tabHost).getSpecByTag(tag)).getContentAsIntent();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the main looper, background requests and timers run for up to the given time. */
    public static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Runs until the activity starts another one, and returns that intent (null on timeout). */
    public static Intent nextStarted(Activity activity, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return null;
    }
}

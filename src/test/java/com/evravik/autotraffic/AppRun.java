package com.evravik.autotraffic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evravik.core.user.UserApp;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import backend.BackendServer;
import backend.TlsTunnel;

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

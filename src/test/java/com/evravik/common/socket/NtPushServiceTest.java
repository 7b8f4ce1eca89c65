package com.evravik.common.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Semaphore;

import backend.PushServer;

/**
 * The push client: started with its extras it connects to the push server, says its uid, passes
 * each pushed line on as a broadcast and a notification, sends what the app broadcasts to it, keeps
 * the line alive and reconnects with a growing delay.
 */
@RunWith(RobolectricTestRunner.class)
public class NtPushServiceTest {
    private static final String UID = "member-7";
    private PushServer server;
    private ServiceController<NtPushService> service;

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        NtPushService.sleepSemaphore = null;
        if (server != null) {
            server.stop();
        }
    }

    private ServiceController<NtPushService> startService(int port) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NtPushService.class)
                .putExtra("pushServer", "127.0.0.1").putExtra("pushPort", port)
                .putExtra("notifyPkg", "com.evravik.autotraffic")
                .putExtra("notifyCls", "com.evravik.autotraffic.main.MainActivity")
                .putExtra("notifyUid", UID).putExtra("notifyTitle", "公交提醒").putExtra("options", "[SHOW_NOTIFY]");
        return Robolectric.buildService(NtPushService.class, intent).create().startCommand(0, 1);
    }

    /** Runs the main looper until a pushed message has been broadcast to this app, and returns its text. */
    private static String nextPushedMessage(long millis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Intent i : shadowOf(app).getBroadcastIntents()) {
                if ("android.intent.action.NETTED_PUSHSERVICE_RECEIVER".equals(i.getAction())
                        && "msg".equals(i.getStringExtra("msgType"))
                        && app.getPackageName().equals(i.getPackage())) { // for this app alone
                    shadowOf(app).clearBroadcastIntents();
                    return i.getStringExtra("msg");
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** Runs the main looper until the client has said its uid the given number of times in all. */
    private boolean hello(int count) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (server.awaitHello(UID, count, 20)) {
                return true;
            }
        }
        return false;
    }

    private static void broadcast(String action, String key, String value) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(key, value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectsSaysItsUidRelaysPushesSendsLinesAndReconnects() throws Exception {
        // The device is on a mobile network; then it reports WIFI.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        server = PushServer.start(0);
        service = startService(server.port());
        assertTrue(server.awaitHello(UID, 1, 5000));

        assertTrue(server.push(UID, "车辆即将到站"));
        assertEquals("车辆即将到站", nextPushedMessage(5000));
        NotificationManager nm = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(1001));

        broadcast("android.intent.action.NETTED_PUSHSERVICE_SENDER", "msg", "bell:on");
        assertEquals("bell:on", server.nextLine(UID, 2000));
        new KeepAliveTask(service.get()).run();
        assertEquals("{}", server.nextLine(UID, 2000));

        // Dropped by the server, it connects again at once and says its uid again.
        server.drop(UID);
        assertTrue(hello(2));
        // A changed network closes the line and it reconnects.
        broadcast("android.intent.action.NETTED_COMMAND_SENDER", "cmd", "WIFI");
        assertTrue(hello(3));
        assertTrue(server.push(UID, "second"));
        assertEquals("second", nextPushedMessage(5000));
    }

    @Test
    public void retriesWithAGrowingDelayUntilTheServerIsBack() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Semaphore clock = new Semaphore(0);
        NtPushService.sleepSemaphore = clock;
        service = startService(port);
        // First try at once; each failure waits longer: 2 s, then 3 s.
        waitFor(() -> NtPushService.retryDelay == 2 && clock.hasQueuedThreads());
        clock.release(2000);
        waitFor(() -> NtPushService.retryDelay == 3 && clock.hasQueuedThreads());

        server = PushServer.start(port);
        clock.release(3000);
        assertTrue(hello(1));
        waitFor(() -> NtPushService.retryDelay == 0);

        NtPushService.retryDelay = 100;
        service.get().increaseRetryDelay();
        assertEquals(120, NtPushService.retryDelay);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}

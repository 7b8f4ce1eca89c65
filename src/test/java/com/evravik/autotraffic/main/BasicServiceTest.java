/*
 * Checks BasicService both as MainActivity starts it and when built directly. The first test
 * points HTTPS at a local socket to capture the token refresh's CONNECT line, then advances the
 * main looper to see a location stored in MyApp and broadcast, a second one after 20 s, and an
 * address filled in after a satellite fix. The second test places its own sensor manager and
 * listener in MyApp and sends screen broadcasts to watch registration follow the screen.
 */
package com.evravik.autotraffic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.service.BasicService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * BasicService as MainActivity starts it: a location every 20 s from the Baidu stand-in into MyApp
 * with its address, the location broadcast, the hourly WeChat token refresh, and the sensor
 * listener following the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicServiceTest {
    /**
     * Action of the broadcast sent for each location; locatedBroadcasts counts only these among
     * all the broadcasts the application shadow has recorded.
     */
    private static final String LOCATED = "android.intent.action.EVRAVIK_RECEIVE_LOCATION";
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @After
    public void tearDown() {
        // Clears the proxy properties so HTTPS in later tests does not go to the socket that the
        // first test closes.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private static int locatedBroadcasts() {
        int n = 0;
        // The shadow keeps every broadcast sent since the test began, so the count is cumulative:
        // 1 after the first fix, 2 after the 20 s tick.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            n += LOCATED.equals(i.getAction()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void serviceStartedByMainLocatesEvery20sAndRefreshesTheWeChatToken() throws Exception {
        MyApp app = MyApp.getInstance();
        // WeChat's token server is reached through an HTTPS proxy standing on this machine.
        ServerSocket proxy = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        // Accepts on a pool thread because the request comes from the app's background task while
        // the test thread drives the looper; a failure is returned as its text, so the assertion
        // shows it instead of hanging.
        CompletableFuture<String> firstLine = CompletableFuture.supplyAsync(() -> {
            try (Socket s = proxy.accept()) {
                return new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
            } catch (Exception e) {
                return e.toString();
            }
        });
        // Stores a refresh token before the service starts, so it is present when the refresh
        // runs.
        app.putPref("wx_refresh_token", "refresh-1");

        MainActivity main = MainMenuTest.openMain();
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(BasicService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(BasicService.class, started).create().startCommand(0, 1);
        // the refresh is handed to the main looper and sent from a background task
        for (int i = 0; i < 200 && !firstLine.isDone(); i++) {
            // Up to 200 steps of 50 ms, about 10 s, after which the get below waits at most one
            // more second.
            AppRun.runFor(50);
        }
        // Through an HTTPS proxy the client first sends CONNECT host:443, so this line proves the
        // request targeted the WeChat API host without any TLS exchange; the socket never answers.
        assertEquals("CONNECT api.weixin.qq.com:443 HTTP/1.1", firstLine.get(1, TimeUnit.SECONDS));
        proxy.close();

        // Runs what is due now on the main looper, where the first location, its address and its
        // broadcast are handled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("珠海市", app.getLastLocation().getCity());
        assertNotNull(app.getAddress());
        assertEquals(1, locatedBroadcasts());

        // The next location is read from this property; idling 20 s reaches the next scheduled
        // fix, which must report the other city and add a second broadcast.
        System.setProperty("stub.location", "22.517585,113.392584");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("中山市", app.getLastLocation().getCity());
        assertEquals(2, locatedBroadcasts());

        // A satellite fix carries no address: it comes by reverse geocoding.
        app.setAddress(null);
        // With GPS on and the address cleared, the next fix reports locType 61 and its address
        // must come back from the service's lookup.
        app.setGpsEnabled(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(61, app.getLastLocation().getLocType());
        // The address is passed as the failure message, so a mismatch shows what came back.
        assertTrue(app.getAddress(), app.getAddress().contains("中山"));
    }

    @Test
    public void screenOffDropsTheSensorListenerAndScreenOnRegistersItAgain() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A shadow accelerometer added to the shadow manager gives the listener a sensor to
        // register against.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        SensorEventListener listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // The test's own manager and listener go into MyApp's fields, which is where the screen
        // handling is observed.
        MyApp.getInstance().sensorManager = sensors;
        MyApp.getInstance().sensorListener = listener;
        sensors.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        // Created but never started; creation alone must register the screen receiver, since the
        // broadcasts below reach it.
        ServiceController<BasicService> service = Robolectric.buildService(BasicService.class).create();

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(sensors).hasListener(listener));
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(sensors).hasListener(listener));
        // once stopped, the service no longer follows the screen
        service.destroy();
        // SCREEN_OFF after destroy leaves the listener registered, showing that the receiver was
        // removed.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(sensors).hasListener(listener));
    }
}

package com.evravik.autotraffic.bus.buschange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.autotraffic.service.BasicService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Test helper: the transfer screen as the bus tab opens it, and screens answering a request. */
final class BusChangeRun {
    private BusChangeRun() {
    }

    /** BasicService locating (as MainActivity starts it), then the bus tab's intent. */
    static BusChangeQueryActivity openQuery() throws Exception {
        Robolectric.buildService(BasicService.class).create().startCommand(0, 1);
        BusChangeQueryActivity query = Robolectric.buildActivity(BusChangeQueryActivity.class,
                new Intent(MyApp.getInstance(), BusChangeQueryActivity.class)).setup().get();
        AppRun.runFor(300);
        return query;
    }

    /** Runs the screen a listener started for a result, lets pick act on it, hands its answer back. */
    static <T extends Activity> T answer(Activity from, Class<T> cls, Pick<T> pick) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, started.intent).setup().get();
        AppRun.runFor(300);
        pick.run(screen);
        AppRun.runFor(100);
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    interface Pick<T> {
        void run(T screen) throws Exception;
    }
}

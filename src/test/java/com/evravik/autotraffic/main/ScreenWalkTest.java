/*
 * Starts the app on a 360 by 740 dp screen and walks it by dispatching real taps, handing each
 * tab, dialog or screen it reaches to check. check walks the view tree and records faults instead
 * of failing at once, so one run lists every problem, and the faults list is asserted empty only
 * after the whole walk. tab and tabScreen rebuild a tab's activity from the tab host's intent at
 * the tab content's height. screen catches the intent a tap starts and rebuilds it at full size,
 * and open builds each activity and lets 300 ms pass. touch and check both rely on reached, which
 * mimics ViewGroup hit testing, and within, which accepts a hit on a descendant of the intended
 * control.
 */
package com.evravik.autotraffic.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.bus.busline.TabHostShadow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * On a phone of 360 by 740 dp, the screens within three touches of the start, walked by touching
 * their own controls: every control and text that shows has a size, lies on the screen (or in
 * what scrolls) and is the view that a touch on its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = TabHostShadow.class)
public class ScreenWalkTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();
    /**
     * Every fault found by check lands here; the single assertion at the end joins them one per
     * line, so a run reports all screens rather than stopping at the first.
     */
    private final List<String> faults = new ArrayList<>();
    /**
     * Set first by the test; tab and tabScreen read its decor view and tab host, so neither may
     * run before startApp returns.
     */
    private MainActivity main;

    @Test
    public void controlsWithinThreeTouchesOfTheStartShowAndTakeTouches() throws Exception {
        main = AppRun.startApp();
        check("main", main.getWindow().getDecorView());
        // The first tab's screen stays in use: its starter and search controls open the dialogs
        // below, and its station row is touched later.
        Activity bus = tab(R.id.tab_first_button);
        check("start picker", dialog(bus, R.id.starter).getWindow().getDecorView());
        // The search control opens a dialog, and the home-start control inside that dialog starts
        // the next activity, so the dialog's window is searched rather than the screen's.
        Activity home = screen(bus, dialog(bus, R.id.ic_search), R.id.on_foot_home_start);
        check("home list", home.getWindow().getDecorView());
        check("city picker", screen(bus, null, R.id.bus_change_query_result).getWindow().getDecorView());
        // No started activity is caught here: after the station row is touched, the screen checked
        // is whatever the main tab host's current tab now names.
        touch(bus.getWindow().getDecorView(), R.id.rlBusStation);
        check("station query", tabScreen().getWindow().getDecorView());
        // The second and third tabs are only checked through tab itself; no screen past them is
        // opened.
        tab(R.id.tab_second_button);
        tab(R.id.tab_third_button);
        Activity account = tab(R.id.tab_fourth_button);
        check("settings", screen(account, null, R.id.setting_btn).getWindow().getDecorView());
        Activity login = screen(account, null, R.id.acc_login_btn);
        check("login", login.getWindow().getDecorView());
        check("register", screen(login, null, R.id.link_first).getWindow().getDecorView());
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** A main tab touched: its screen, built from the tab's own intent in the tab's content area, checked. */
    private Activity tab(int button) throws Exception {
        touch(main.getWindow().getDecorView(), button);
        Activity screen = tabScreen();
        // The simple class name labels faults from tab screens, since no name is passed in.
        check(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        return screen;
    }

    private Activity tabScreen() throws Exception {
        View content = main.findViewById(android.R.id.tabcontent);
        float density = content.getResources().getDisplayMetrics().density;
        // The configuration height becomes the tab content's height in dp, e.g. 1300 px at density
        // 2 gives h650dp, so the rebuilt screen's root, and with it check's bounds test, matches
        // the area the tab really gets.
        RuntimeEnvironment.setQualifiers("w360dp-h" + Math.round(content.getHeight() / density) + "dp");
        // The screen is built from the current tab spec's content intent rather than taken from
        // the tab host.
        Intent intent = shadowOf(shadowOf(main.tabHost).getSpecByTag(main.tabHost.getCurrentTabTag())).getContentAsIntent();
        return open(intent);
    }

    private Activity open(Intent intent) throws Exception {
        // The class named by the intent's component is loaded and built with that intent, so its
        // extras arrive; setup takes it through create, start and resume.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        AppRun.runFor(300);
        return screen;
    }

    private Dialog dialog(Activity screen, int button) throws Exception {
        touch(screen.getWindow().getDecorView(), button);
        // The most recent dialog Robolectric has seen is taken as the one the tap opened; the
        // assertion fails the test at once if it is not showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The full screen that a control of the screen (or of its dialog) opens when touched. */
    private Activity screen(Activity from, Dialog dialog, int button) throws Exception {
        // Discards one pending start left by earlier steps so the intent read after the tap comes
        // from this tap.
        shadowOf(from).getNextStartedActivity();
        touch((dialog == null ? from.getWindow() : dialog.getWindow()).getDecorView(), button);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        // Full screens get the whole 360 by 740 dp again, undoing the tab-height qualifiers that
        // tabScreen may have set.
        RuntimeEnvironment.setQualifiers("w360dp-h740dp");
        return open(next);
    }

    /** A tap on the control's centre, as the window dispatches it. */
    private void touch(View root, int id) throws Exception {
        View control = root.findViewById(id);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // Centre in window coordinates: a control at (20, 100) sized 200 by 48 is tapped at (120,
        // 124).
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        // Unlike check, this fails the test at once, since the steps after the tap depend on it.
        assertTrue(control.getResources().getResourceEntryName(id) + " is not reached by a touch", within(reached(root, (int) x, (int) y), control));
        long time = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, are dispatched through the root so parents
        // see and can intercept them; AppRun.runFor(300) then lets posted work run.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.runFor(300);
    }

    private void check(String screen, View root) {
        check(screen, root, root, false);
    }

    private void check(String screen, View root, View view, boolean scrolls) {
        // Returning before the children are walked skips the whole subtree of a hidden view.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A control is a view with an id that takes clicks or is a button, edit field or image
        // button; views without ids are judged only as text.
        boolean control = view.getId() != View.NO_ID && (view.isClickable() || view instanceof Button
                || view instanceof EditText || view instanceof ImageButton);
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        // Empty adapter views are not judged themselves, though their children are still walked.
        boolean empty = view instanceof AdapterView && ((AdapterView<?>) view).getCount() == 0;
        if ((control || text) && !empty && !overHidden(view)) {
            String name = screen + " " + view.getClass().getSimpleName() + " "
                    + (view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()))
                    + (text ? " '" + ((TextView) view).getText() + "'" : "");
            int[] at = new int[2];
            view.getLocationInWindow(at);
            int[] top = new int[2];
            root.getLocationInWindow(top);
            // The checks exclude each other: a zero-size view is not also tested for position or
            // touch.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + ": 0 px");
            } else if (!scrolls && (at[0] < top[0] || at[1] < top[1] || at[0] + view.getWidth() > top[0] + root.getWidth()
                    || at[1] + view.getHeight() > top[1] + root.getHeight())) {
                faults.add(name + ": off the screen");
            } else if (control) {
                // Integer centre: a view 41 px wide at x 10 is probed at x 30.
                View reached = reached(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
                if (!within(reached, view)) {
                    faults.add(name + ": a touch reaches " + (reached == null ? "nothing" : reached.getClass().getSimpleName()));
                }
            }
        }
        if (view instanceof ViewGroup) {
            // Once set, the scroll flag stays true for the whole subtree.
            boolean inside = scrolls || view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof AbsListView;
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                check(screen, root, group.getChildAt(i), inside);
            }
        }
    }

    /** The view that takes a touch at the point: the topmost clickable one, as ViewGroup dispatches it. */
    private static View reached(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are half-open: a point on the right or bottom edge lies outside this view.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried last to first, since later children draw on top and get the touch
            // first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = reached(group.getChildAt(i), x, y);
                if (child != null) {
                    return child;
                }
            }
        }
        // A view that takes no click returns null so its parent tries its next child or itself;
        // lists and scroll views count as takers.
        return view.isClickable() || view.isLongClickable() || view instanceof AbsListView || view instanceof ScrollView ? view : null;
    }

    /** A word laid over a control that code has hidden goes with it. */
    private static boolean overHidden(View word) {
        if (!(word.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return false;
        }
        // Only an ALIGN_LEFT rule links the word to a control; a rule value of 0 means none, so no
        // sibling is looked up.
        int anchor = ((RelativeLayout.LayoutParams) word.getLayoutParams()).getRule(RelativeLayout.ALIGN_LEFT);
        View control = anchor == 0 ? null : ((View) word.getParent()).findViewById(anchor);
        return control != null && control.getVisibility() != View.VISIBLE;
    }

    private static boolean within(View reached, View control) {
        // True when the reached view is the control or lies inside it, so a tap taken by an inner
        // child still counts; the walk up stops at the first parent that is not a View.
        for (Object v = reached; v instanceof View; v = ((View) v).getParent()) {
            if (v == control) {
                return true;
            }
        }
        return false;
    }
}

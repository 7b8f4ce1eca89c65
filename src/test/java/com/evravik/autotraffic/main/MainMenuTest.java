/*
 * Builds MainActivity directly and exercises its options menu through Robolectric: titles are read
 * by filling a RoboMenu, items are clicked by id, and dialogs are followed through
 * ShadowAlertDialog. openMain is shared with the other tests in this package. Debug mode is a
 * static on UserApp, so tearDown sets it back to false to keep later tests from seeing the debug
 * item.
 */
package com.evravik.autotraffic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.bus.busbell.BellListCache;
import com.evravik.autotraffic.bus.busbell.BusBellService;
import com.evravik.autotraffic.common.set.AboutActivity;
import com.evravik.autotraffic.set.FeedBackActivity;
import com.evravik.core.debug.TraceLogActivity;
import com.evravik.core.user.UserApp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** MainActivity's options menu: about, feedback, the debug log in debug mode, and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @After
    public void tearDown() {
        UserApp.debugMode = false;
    }

    /** MainActivity as WelcomeActivity opens it (the whole start is AppStartTest's). */
    static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /**
     * Fills a fresh RoboMenu through onCreateOptionsMenu, so the titles reflect the debug flag at
     * call time; they are joined by spaces and trimmed.
     */
    private static String titles(MainActivity main) {
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            s.append(menu.getItem(i).getTitle()).append(' ');
        }
        return s.toString().trim();
    }

    /**
     * Takes the current dialog before resetting the record, presses the button, idles the looper
     * so any dialog its handler posts gets shown, then returns that new dialog or null if none
     * opened.
     */
    private static AlertDialog click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowAlertDialog.reset();
        dialog.getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void menuOpensAboutFeedbackAndDebugLogOnlyInDebugMode() throws Exception {
        MainActivity main = openMain();
        assertEquals("关于 反馈 退出", titles(main));
        Class<?>[] screens = {AboutActivity.class, FeedBackActivity.class};
        // Item ids 2 and 3 open about and feedback in that order; each started intent is built
        // into its activity to check that it opens.
        int[] items = {2, 3};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), next).setup();
        }

        // Debug mode is read from the IS_DEBUG_ENABLED preference, as MyApp does at start.
        MyApp.getInstance().putPref("IS_DEBUG_ENABLED", "true");
        // Sets the static from MyApp's reading of the preference; tearDown puts it back
        // afterwards.
        UserApp.debugMode = MyApp.getInstance().isDebugEnabled();
        assertEquals("关于 反馈 调试 退出", titles(main));
        // 89 is the debug item's id, present only while debug mode is on.
        shadowOf(main).clickMenuItem(89);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TraceLogActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(TraceLogActivity.class, next).setup();
    }

    @Test
    public void exitAsksForARatingOncePerVersionThenConfirmsAndStopsTheBellService() throws Exception {
        MainActivity main = openMain();
        ShadowAlertDialog.reset();
        // Item 100 is exit; the first exit in this version shows the rating prompt before the exit
        // confirm.
        shadowOf(main).clickMenuItem(100);
        assertEquals("如果你感觉我们的产品还不错，请评个分吧，谢谢你的支持！", message((AlertDialog) ShadowAlertDialog.getLatestDialog()));
        // Positive on the rating prompt leads to the exit confirm; negative on the confirm then
        // leaves the activity running.
        AlertDialog confirm = click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("确定要退出吗？", message(confirm));
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(main.isFinishing());

        // Same version: no rating prompt again, straight to the confirm; yes stops the bells and exits.
        ShadowAlertDialog.reset();
        // The rating prompt was already answered once, so it is skipped this time.
        shadowOf(main).clickMenuItem(100);
        assertEquals("确定要退出吗？", message((AlertDialog) ShadowAlertDialog.getLatestDialog()));
        click(DialogInterface.BUTTON_POSITIVE);
        // Confirming stops BusBellService and finishes the activity.
        assertEquals(BusBellService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitWithActiveBellsOffersToKeepThemAndRatingOpensTheMarket() throws Exception {
        MainActivity main = openMain();
        // The cached bell list is changed in place, so the finally block removes both maps to keep
        // other tests from seeing them.
        List bells = BellListCache.getBellList();
        Map on = new HashMap();
        on.put("enabled", "1");
        Map off = new HashMap();
        off.put("enabled", "0");
        // One enabled and one disabled bell: the confirm counts only enabled ones, which gives 1.
        bells.add(on);
        bells.add(off);
        try {
            ShadowAlertDialog.reset();
            // Calls onOptionsItemSelected with a RoboMenuItem of id 100, the same exit path;
            // negative on the rating prompt opens the store page for this package.
            main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(100));
            click(DialogInterface.BUTTON_NEGATIVE);
            Intent market = shadowOf(main).getNextStartedActivity();
            assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());

            ShadowAlertDialog.reset();
            shadowOf(main).clickMenuItem(100);
            AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("1个公交闹铃，是否关闭闹铃后退出？", message(confirm));
            // Neutral with active bells sends the app to the home screen without stopping any
            // service or finishing, so the bells keep running.
            click(DialogInterface.BUTTON_NEUTRAL);
            assertEquals(Intent.CATEGORY_HOME, shadowOf(main).getNextStartedActivity().getCategories().iterator().next());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
            assertFalse(main.isFinishing());
        } finally {
            bells.remove(on);
            bells.remove(off);
        }
    }
}

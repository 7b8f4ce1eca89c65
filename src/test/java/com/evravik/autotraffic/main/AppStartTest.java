/*
 * Starts the app through AppRun.startApp and inspects the resulting MainActivity's TabHost through
 * Robolectric's shadow. The first test checks the starting tab and the tab labels. The second
 * clicks the tab buttons in a fixed order, then builds each tab's content activity from its intent
 * to check that it opens. describe() prints the tab layout to the test output for reading.
 */
package com.evravik.autotraffic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The app starts as Android starts it: WelcomeActivity (remote config, service list, splash
 * advert) hands over to MainActivity, whose tabs open the bus, SNS, discover and account screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Tab tags in TabHost order; describe and the second test look specs up by these strings, so a
     * tag renamed in MainActivity breaks those lookups.
     */
    private static final String[] TABS = {"A_TAB", "B_TAB", "C_TAB", "D_TAB", "E_TAB"};
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** What the main screen shows: the current tab and each tab's label and screen. */
    static String describe(MainActivity main) {
        // Each spec's indicator label and content intent come from the shadow, which keeps what
        // MainActivity passed when it added the tab.
        ShadowTabHost tabs = shadowOf(main.tabHost);
        StringBuilder text = new StringBuilder("MainActivity, current tab " + main.tabHost.getCurrentTabTag() + ":");
        for (String tag : TABS) {
            TabHost.TabSpec spec = tabs.getSpecByTag(tag);
            text.append("\n  ").append(tag).append(" ").append(shadowOf(spec).getIndicatorLabel())
                    .append(" -> ").append(shadowOf(spec).getContentAsIntent().getComponent().getShortClassName());
        }
        return text.toString();
    }

    @Test
    public void welcomeHandsOverToMainActivityWithItsTabs() throws Exception {
        MainActivity main = AppRun.startApp();
        // Printed only for reading; the assertions below carry the check.
        System.out.println(describe(main));
        assertEquals("A_TAB", main.tabHost.getCurrentTabTag());
        assertEquals("公交", shadowOf(shadowOf(main.tabHost).getSpecByTag("A_TAB")).getIndicatorLabel());
        assertEquals("部落", shadowOf(shadowOf(main.tabHost).getSpecByTag("B_TAB")).getIndicatorLabel());
        assertEquals("发现", shadowOf(shadowOf(main.tabHost).getSpecByTag("D_TAB")).getIndicatorLabel());
        assertEquals("我的", shadowOf(shadowOf(main.tabHost).getSpecByTag("E_TAB")).getIndicatorLabel());
    }

    @Test
    public void tabButtonsSwitchTabsAndEachTabScreenOpens() throws Exception {
        MainActivity main = AppRun.startApp();
        // Clicking buttons[i] must select tags[i]; the sequence ends on the first button, so the
        // last click checks that switching back to A_TAB works.
        int[] buttons = {R.id.tab_second_button, R.id.tab_third_button, R.id.tab_fourth_button, R.id.tab_first_button};
        String[] tags = {"B_TAB", "D_TAB", "E_TAB", "A_TAB"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(tags[i], main.tabHost.getCurrentTabTag());
        }
        for (String tag : TABS) {
            Intent intent = shadowOf(shadowOf(main.tabHost).getSpecByTag(tag)).getContentAsIntent();
            // Each tab's activity is built from the exact intent its tab holds, so any extras it
            // carries reach the screen.
            Activity screen = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            assertNotNull(screen.getWindow().getDecorView());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Unchecked cast: the content intent names an Activity class, and Class.forName throws if
        // the name does not resolve.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}

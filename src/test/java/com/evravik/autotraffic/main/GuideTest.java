/*
 * Opens GuideActivity through the More screen's guide item and checks its last page: sharing to
 * the WeChat timeline, how finishing behaves, and the action panel shown after an update. lastPage
 * moves the pager to the third page, idles the looper and reads the page view that
 * MyApp.requestParams holds under shareView.
 */
package com.evravik.autotraffic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.AppFlags;
import com.evravik.autotraffic.set.MoreActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide opened from the More screen: its pages, sharing on the last page, and the way back to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    private static GuideActivity openFromMore() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.traffic_guide).performClick();
        Intent intent = shadowOf(more).getNextStartedActivity();
        // Checks that the More item targets GuideActivity before building the guide from that
        // exact intent.
        assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
    }

    /** The page view of the pager's current item. */
    private static View lastPage(GuideActivity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.sta_viewpager);
        // Three pages, so index 2 is the last; idling lets the page change be handled before
        // shareView is read.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        return (View) MyApp.getInstance().requestParams.get("shareView");
    }

    @Test
    public void guideFromMoreSharesOnTheLastPageAndFinishesBackToIt() {
        GuideActivity guide = openFromMore();
        // The flag is true after opening from More, which is the case in which finishing only
        // closes the guide.
        assertTrue(AppFlags.fromAboutUs);
        View page = lastPage(guide);
        assertEquals(View.VISIBLE, page.findViewById(R.id.buttonFinishGuide).getVisibility());

        page.findViewById(R.id.buttonGuideShare).performClick();
        // getLastReq returns the last request sent through the SDK factory; the share must target
        // the timeline scene and end its description with the app name.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(req.message.description.endsWith(MyApp.getInstance().appName));

        // opened from About Us, finishing only closes the guide
        page.findViewById(R.id.buttonFinishGuide).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void lastPageAfterAnUpdateShowsTheActionsUntilClosed() {
        // Setting versionGuide to 0.0 before opening puts the last page into its after-update
        // state.
        MyApp.getInstance().putPref("versionGuide", "0.0");
        View page = lastPage(openFromMore());
        View finish = page.findViewById(R.id.buttonFinishGuide);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutActions).getVisibility());
        assertFalse(finish.isEnabled());

        // Closing the hint hides the panel and enables finish, so finish stays disabled only while
        // the panel is visible.
        page.findViewById(R.id.buttonCloseHint).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.layoutActions).getVisibility());
        assertTrue(finish.isEnabled());
    }
}

/*
 * Drives the bus transfer feature end to end against the test backend. A query typed on the
 * transfer screen produces the intent that opens the plan list. A plan row opens the step screen,
 * and the detail, popup and map screens are then built from the intents each screen recorded as
 * started. Nothing navigates for real: every step reads Robolectric's record of started
 * activities, toasts and popups. Each step also lets `AppRun.runFor` pass before asserting, so
 * backend answers have arrived.
 */
package com.evravik.autotraffic.bus.buschange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.TransitOverlay;
import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.account.LoginActivity;
import com.evravik.autotraffic.common.switchcity.SwitchCityActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.share.ShareHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;

/**
 * The plans of a transfer query (three policies, swap, city picker), a plan's steps, its popup
 * favourite, its detail screen and share, and its map.
 */
@RunWith(RobolectricTestRunner.class)
public class BusChangeRouteTest {
    /**
     * JUnit applies the rule around every test method, so each test gets its own `AppRun.Backend`.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** Queries from start to end typed on the transfer screen and opens the plans it sends. */
    private static BusChangeResultActivity plans(String start, String end) throws Exception {
        // Both boxes must be filled before `nextStarted` can see the query screen's outgoing
        // intent; it is given a limit of 2000.
        BusChangeQueryActivity q = BusChangeRun.openQuery();
        BusChangeQueryTest.type(q, R.id.main_term_left, start);
        BusChangeQueryTest.type(q, R.id.term_end_left, end);
        Intent sent = AppRun.nextStarted(q, 2000);
        // The result screen is built from the very intent the query sent, so it reads exactly the
        // extras the query produced; `setup` runs create, start and resume.
        BusChangeResultActivity r = Robolectric.buildActivity(BusChangeResultActivity.class, sent).setup().get();
        AppRun.runFor(300);
        return r;
    }

    @Test
    public void threePoliciesSwapAndCityPicker() throws Exception {
        BusChangeResultActivity r = plans("拱北口岸广场", "明珠商业广场");
        ListView list = r.resultList;
        View row = list.getAdapter().getView(0, null, list);
        // The label 方案1： marks the first plan under the default policy shown on opening.
        assertTrue(((TextView) row.findViewById(R.id.text1)).getText().toString().startsWith("方案1："));
        // The second and third tabs give `searchType` 4 and 5 (4 + i for i = 0, 1), so the first
        // tab's policy is 3; each policy must still yield plans.
        int[] tabs = {R.id.result_tab_second, R.id.result_tab_third};
        for (int i = 0; i < tabs.length; i++) {
            r.findViewById(tabs[i]).performClick();
            AppRun.runFor(300);
            assertEquals(4 + i, r.presenter.searchType);
            assertTrue(list.getAdapter().getCount() > 0);
        }
        // Swapping puts the old end into the start box and resets to the first policy (type 3,
        // first tab selected), even though the third tab was active.
        r.swapButton.performClick();
        AppRun.runFor(300);
        assertEquals("明珠商业广场", r.startText.getText().toString());
        assertEquals(3, r.presenter.searchType);
        assertTrue(r.firstTab.isSelected());
        // The title doubles as the city picker button.
        r.titleText.performClick();
        assertEquals(SwitchCityActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromMyLocationFarFromEveryLineNoPlanIsFound() throws Exception {
        // The phone is in 中山 while the chosen city is 珠海 (the location stand-in's setting).
        System.setProperty("stub.location", "22.5183,113.3924");
        // With a location fix present, the start box defaults to 我的位置 instead of waiting for typed
        // text.
        BusChangeQueryActivity q = BusChangeRun.openQuery();
        assertEquals("我的位置", q.startText.getText().toString());
        BusChangeQueryTest.type(q, R.id.term_end_left, "吉大百货");
        Intent sent = AppRun.nextStarted(q, 2000);
        // The start latitude travels as an int in millionths of a degree: 22.5183 × 1,000,000 =
        // 22518300.
        assertEquals(22518300, sent.getIntExtra("QueryStartLat", 0));
        BusChangeResultActivity r = Robolectric.buildActivity(BusChangeResultActivity.class, sent).setup().get();
        AppRun.runFor(300);
        // No plan links a start that far from every line, so a toast is shown and the list is
        // hidden rather than left empty.
        assertTrue(ShadowToast.showedToast("抱歉，未找到结果"));
        assertEquals(View.GONE, r.resultList.getVisibility());
    }

    @Test
    public void planStepsFavouriteAndMap() throws Exception {
        BusChangeResultActivity r = plans("拱北口岸广场", "吉大百货");
        // Clicking the first plan's row starts the step screen with that plan's extras.
        r.resultList.getAdapter().getView(0, null, r.resultList).performClick();
        Intent open = shadowOf(r).getNextStartedActivity();
        BusChangeRouteActivity route = Robolectric.buildActivity(BusChangeRouteActivity.class, open).setup().get();
        LinearLayout steps = (LinearLayout) route.findViewById(R.id.route_list);
        // The `tip` extra holds the plan's steps joined by "|". One step view is expected per
        // piece, and piece 1 is a ride step starting with 乘坐.
        String[] tips = open.getStringExtra("tip").split("\\|");
        assertEquals(tips.length, steps.getChildCount());
        assertEquals(tips[1], ((TextView) steps.getChildAt(1).findViewById(R.id.route_text)).getText().toString());
        assertTrue(tips[1].startsWith("乘坐"));

        // The detail screen, which nothing starts, opened with the extras its code reads (the tip under "").
        Intent detail = new Intent(r, BusChangeDetailActivity.class).putExtras(open).putExtra("", open.getStringExtra("tip"));
        BusChangeDetailActivity d = Robolectric.buildActivity(BusChangeDetailActivity.class, detail).setup().get();
        // In each detail row, the second child is a group whose first child is the step's text,
        // hence the nested casts.
        LinearLayout rows = (LinearLayout) d.findViewById(R.id.choose_transfer_horizontalscrollview);
        assertEquals(tips.length, rows.getChildCount());
        TextView step = (TextView) ((ViewGroup) ((ViewGroup) rows.getChildAt(1)).getChildAt(1)).getChildAt(0);
        assertEquals(tips[1], step.getText().toString());
        // The detail screen names the query's end station.
        assertEquals("吉大百货", ((TextView) d.findViewById(R.id.route_detail_nstation)).getText().toString());
        // Sharing starts a chooser, whose `EXTRA_INTENT` carries the text: the steps concatenated
        // with the "|" separators removed.
        d.findViewById(R.id.common_bar_title_share).performClick();
        Intent shared = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(String.join("", tips), shared.getStringExtra(Intent.EXTRA_TEXT));
        // A saved share image goes along as a content address that the receiving app can read.
        Files.write(ShareHelper.getShareImageFile(d).toPath(), "png".getBytes());
        d.findViewById(R.id.common_bar_title_share).performClick();
        shared = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The image was written as the three bytes of "png", so reading exactly 3 bytes back
        // through the content resolver proves the content URI resolves to that file.
        Uri image = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals(3, d.getContentResolver().openInputStream(image).readAllBytes().length);

        // The popup's favourite asks a signed-out user to sign in.
        route.findViewById(R.id.header_back_button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.popupShare).performClick();
        assertEquals("请登录后再收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(route).getNextStartedActivity().getComponent().getClassName());

        // The map: the plan drawn over the map, zoom and locate.
        route.findViewById(R.id.start_icon).performClick();
        Intent toMap = shadowOf(route).getNextStartedActivity();
        BusChangeRouteMapActivity map = Robolectric.buildActivity(BusChangeRouteMapActivity.class, toMap).setup().get();
        // The transit overlay comes first. The second overlay disappears when the location fix is
        // cleared (see below), which ties it to the phone's position.
        assertTrue(map.mapHelper.mapView.getOverlays().get(0) instanceof TransitOverlay);
        assertEquals(2, map.mapHelper.mapView.getOverlays().size());
        map.zoomInButton.performClick();
        // One tap on zoom-in must land on level 14.
        assertEquals(14, (int) map.mapHelper.mapView.getZoomLevel());
        map.locateButton.performClick();
        map.mapLayout.performClick();
        // Tapping the map layout brings up a popup.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // With no location fix yet, the map shows the plan alone and locate says so.
        ReflectionHelpers.setField(MyApp.getInstance(), "lastLocation", null);
        map = Robolectric.buildActivity(BusChangeRouteMapActivity.class, toMap).setup().get();
        assertEquals(1, map.mapHelper.mapView.getOverlays().size());
        map.locateButton.performClick();
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
    }
}

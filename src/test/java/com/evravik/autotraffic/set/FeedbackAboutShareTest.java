/*
 * Checks screens reached from the More screen and the main menu against the backend the
 * AppRun.Backend rule provides, building them through MoreActivityTest's helpers. Feedback is
 * typed and submitted, with the backend's server stopped to provoke a network failure. The About
 * screen's rows are checked by the intents they start and by the toast shown once the telephony
 * shadow reports no SIM. The quality apps page is checked as the loaded URL and fetched over HTTP,
 * and a bus line result's popup copy is read back from the clipboard.
 */
package com.evravik.autotraffic.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.bus.busline.BusLineResultActivity;
import com.evravik.autotraffic.common.set.AboutActivity;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.core.user.UserApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Feedback from More, About from the main menu, quality apps from More, and a popup menu's copy. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutShareTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    private static FeedBackActivity feedback() throws Exception {
        // Goes through the More screen's feedback row, so the screen is built from the intent that
        // row starts.
        return (FeedBackActivity) MoreActivityTest.click(MoreActivityTest.openMore(), R.id.rel_set_set_feedback);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void feedbackIsSentAsCreatFeedBackAndClosesTheScreen() throws Exception {
        FeedBackActivity f = feedback();
        type(f, R.id.contentEdit, "换乘结果里希望显示步行距离");
        type(f, R.id.contactEdit, "13800138000");
        f.findViewById(R.id.btn_submit).performClick();
        // Submission completes later; 800 ms through AppRun.runFor lets the reply arrive before
        // the toast and finishing are read.
        AppRun.runFor(800);
        assertEquals("提交成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(f.isFinishing());
    }

    @Test
    public void blankContentIsRefusedAndANetworkFailureKeepsTheText() throws Exception {
        FeedBackActivity f = feedback();
        // Whitespace-only content counts as blank and is refused at once, so no waiting is needed
        // before the toast is read.
        type(f, R.id.contentEdit, "   ");
        type(f, R.id.contactEdit, "13800138000");
        f.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        // Stopping the server makes the next submit fail to connect.
        backend.server.stop(0);
        type(f, R.id.contentEdit, "地图打不开");
        f.findViewById(R.id.btn_submit).performClick();
        AppRun.runFor(800);
        assertEquals("网络连接失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
        // A failed send leaves the typed text in place for another try.
        assertEquals("地图打不开", ((EditText) f.findViewById(R.id.contentEdit)).getText().toString());
    }

    @Test
    public void aboutFromTheMenuShowsTheVersionDialsWithASimAndOpensTheSite() throws Exception {
        MainActivity main = MoreActivityTest.startMain();
        shadowOf(main).clickMenuItem(2);
        // The About screen is built from the intent that menu item 2 starts.
        AboutActivity about = (AboutActivity) MoreActivityTest.open(shadowOf(main).getNextStartedActivity());
        assertEquals(about.getString(R.string.app_name) + " V" + UserApp.getAppVersion(),
                ((TextView) about.findViewById(R.id.version)).getText().toString());

        about.findViewById(R.id.phoneLayout).performClick();
        // With the default SIM state the phone row starts an intent to the hotline as a tel: URI.
        assertEquals("tel:" + about.getString(R.string.about_hotline), shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.wapLayout).performClick();
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(UserApp.getApp().getServerUrl(), site.getDataString());

        TelephonyManager tm = (TelephonyManager) about.getSystemService(Context.TELEPHONY_SERVICE);
        // Only after the SIM is reported absent does the same row refuse: a toast and no started
        // activity.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        about.findViewById(R.id.phoneLayout).performClick();
        assertEquals("请插入SIM卡", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void qualityAppsLoadTheServersPage() throws Exception {
        Activity quality = MoreActivityTest.click(MoreActivityTest.openMore(), R.id.quality_app);
        String url = shadowOf((WebView) quality.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(UserApp.getApp().getServerUrl() + "quality_app.html", url);
        // The page is fetched here directly, since the web view shadow only records the URL it was
        // given.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        String page = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("精品应用"));
        quality.findViewById(R.id.title_back).performClick();
        assertTrue(quality.isFinishing());
    }

    @Test
    public void lineResultPopupCopiesTheLineToTheClipboard() throws Exception {
        Bundle b = new Bundle();
        // Extras read by BusLineResultActivity for its query: bus "3" in the app's current city,
        // direction 0, no station.
        b.putString("QueryBusName", "3");
        b.putString("QueryCityName", UserApp.getApp().getCityName());
        b.putString("QueryBusDir", "0");
        b.putString("station", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusLineResultActivity.class).putExtras(b);
        BusLineResultActivity line = Robolectric.buildActivity(BusLineResultActivity.class, intent).setup().get();
        AppRun.runFor(800);
        // After the line query has had 800 ms to answer, focus is reported by hand before the
        // bottom layout is clicked.
        line.onWindowFocusChanged(true);
        line.findViewById(R.id.bottomLayout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.popupCopy).performClick();
        // Copying dismisses the popup.
        assertFalse(popup.isShowing());
        assertEquals("已经复制内容到剪贴板", ShadowToast.getTextOfLatestToast());
        String copied = ((ClipboardManager) line.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        // the line's stations; the line name before them is the bus area's (see the report)
        assertTrue(copied, copied.contains(" 途经: 九洲港,"));
    }
}

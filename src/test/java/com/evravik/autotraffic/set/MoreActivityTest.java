/*
 * Walks the More screen from a started app. startMain follows WelcomeActivity to the intent it
 * starts and builds MainActivity from it. openMore builds the account tab from its E_TAB spec and
 * follows its settings button, while open and click turn started intents into built activities.
 * These helpers are public and static so FeedbackAboutShareTest reuses them. The tests click rows
 * and check the screens, clipboard text, intents, dialogs and stored history that result, with
 * confirm accepting the latest alert dialog and flushing the main looper.
 */
package com.evravik.autotraffic.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.bus.buschange.BusChangeHistory;
import com.evravik.autotraffic.bus.buschange.BusChangeHistory2;
import com.evravik.autotraffic.bus.busline.BusLineHistoryItem;
import com.evravik.autotraffic.bus.busline.BusLineHistoryManager;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.autotraffic.main.WelcomeActivity;
import com.evravik.core.user.UserApp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The More screen as the account tab's settings button opens it, and each of its rows. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** WelcomeActivity -> MainActivity (as main.AppRun.startApp()). */
    public static MainActivity startMain() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.onWindowFocusChanged(true);
        // Focus is reported by hand; AppRun.nextStarted then waits, with a limit of 20000, for the
        // welcome screen to start the next activity.
        Intent next = AppRun.nextStarted(welcome, 20000);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The account tab of a started app, and the More screen its settings button starts. */
    public static MoreActivity openMore() throws Exception {
        MainActivity main = startMain();
        // The tab's activity is rebuilt from the E_TAB spec's intent rather than taken from the
        // tab host.
        Intent tab = shadowOf(shadowOf(main.tabHost).getSpecByTag("E_TAB")).getContentAsIntent();
        Activity account = open(tab);
        account.findViewById(R.id.setting_btn).performClick();
        return (MoreActivity) open(shadowOf(account).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks a row and opens the screen it starts. */
    public static Activity click(Activity from, int row) throws ClassNotFoundException {
        from.findViewById(row).performClick();
        // The started intent is popped, so each click's activity is read once and the next click
        // on the same screen sees only its own.
        return open(shadowOf(from).getNextStartedActivity());
    }

    public static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the positive button run before the caller
        // checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void moreRowsOpenTheirScreensAndShareTheAppThroughWeChat() throws Exception {
        MoreActivity more = openMore();
        // The traffic guide row is expected to be gone.
        assertEquals(View.GONE, more.findViewById(R.id.traffic_guide).getVisibility());
        assertEquals("FeedBackActivity", click(more, R.id.rel_set_set_feedback).getClass().getSimpleName());
        assertEquals("OfflineMapActivity", click(more, R.id.offline_map).getClass().getSimpleName());
        assertEquals("QualityAppActivity", click(more, R.id.quality_app).getClass().getSimpleName());

        more.findViewById(R.id.rel_set_set_share).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choose).clickOnItem(0); // 微信好友
        // The request sent is read back from WXAPIFactory and its text object inspected.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        String text = ((WXTextObject) req.message.mediaObject).text;
        System.out.println("share app -> WeChat session: " + text.replace('\n', '|'));
        // The shared text ends with a line holding the app name.
        assertTrue(text.endsWith("\n" + MyApp.getInstance().appName));
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
    }

    @Test
    public void aboutUsCopiesTheIdsDialsAndOpensTheMailRow() throws Exception {
        AttentionUsActivity about = (AttentionUsActivity) click(openMore(), R.id.about_us);
        assertEquals("微信号:" + about.getString(R.string.mail_wx_card), ((TextView) about.findViewById(R.id.wechat)).getText().toString());
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        about.findViewById(R.id.wechatWriteClick).performClick();
        // Each copy row replaces the clipboard text with its own id, read from the screen's
        // fields.
        assertEquals(about.wechatId, clip.getText().toString());
        about.findViewById(R.id.qqLayout).performClick();
        assertEquals(about.qqId, clip.getText().toString());

        // The phone row only opens the dialer, with the hotline as a tel: URI.
        about.findViewById(R.id.phoneLayout).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + about.getString(R.string.about_hotline), dial.getDataString());
        about.findViewById(R.id.emailLayout).performClick();
        assertEquals(about.getString(R.string.about_email_url), shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.wechatLayout).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
        // The ask row finishes the screen.
        about.findViewById(R.id.attentionAsk).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void clearCacheShowsTheSizeAndDeletesTheAvatars() throws Exception {
        MoreActivity more = openMore();
        // A 1536 KiB file, 1.5 M, is written as an avatar in the app's directory, making parent
        // directories first, so the cache size reads in M.
        File avatar = new File(MyApp.getInstance().utils.getDirPath(), "head_1.png");
        avatar.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            out.write(new byte[1536 * 1024]);
        }
        // The size is read before the click and must appear in the confirmation message.
        String size = more.getCacheSize();
        more.findViewById(R.id.rel_clear_cache).performClick();
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        System.out.println("clear cache: " + message);
        assertTrue(size, size.endsWith(" M"));
        assertTrue(message.contains(size));
        confirm();
        assertFalse(avatar.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        // the 1.5 M avatar is gone; what is left is the emptied cache database
        assertTrue(((TextView) more.findViewById(R.id.txt_cache_size)).getText().toString().endsWith(" K"));
    }

    @Test
    public void clearHistoryDeletesLineAndTransferHistories() throws Exception {
        MoreActivity more = openMore();
        // One line history and one transfer history are saved, plus a train start city preference,
        // so clearing can be shown to reach all three stores.
        new BusLineHistoryItem(UserApp.getApp().getCityName(), "3路", "0").save();
        BusChangeHistory2 change = new BusChangeHistory2();
        change.start = "拱北";
        change.end = "香洲";
        change.setQueryKey("拱北-香洲");
        change.save();
        // Reloaded so the manager's records reflect what was saved.
        BusLineHistoryManager.getInstance().load();
        assertEquals(1, BusLineHistoryManager.getInstance().records.size());
        UserApp.getApp().putPref("Train_startCity", "珠海");

        more.findViewById(R.id.rel_clear_history).performClick();
        confirm();
        // Both histories are read back from storage after clearing, not from the objects used to
        // save them.
        BusLineHistoryManager.getInstance().load();
        BusChangeHistory changes = new BusChangeHistory();
        changes.loadHistory();
        assertEquals(0, BusLineHistoryManager.getInstance().records.size());
        assertEquals(0, changes.items.size());
        // The preference reads as an empty string rather than the default passed here.
        assertEquals("", UserApp.getApp().getPref("Train_startCity", "x"));
        assertEquals("历史记录已清除", ShadowToast.getTextOfLatestToast());
    }
}

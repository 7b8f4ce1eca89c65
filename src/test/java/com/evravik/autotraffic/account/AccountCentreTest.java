/*
 * Drives the account centre of the seed member through Robolectric, with a backend started for
 * each test. setUp starts the app, logs in from the 我的 tab and gives the new account screen 300 ms
 * to load. Each test then taps views and checks three things: the toast shown, the intent started
 * and the state held in UserApp. Screens are built from the very intent that was started, so their
 * extras are the ones the app sent.
 */
package com.evravik.autotraffic.account;

import static com.evravik.autotraffic.account.RegisterAndPasswordTest.click;
import static com.evravik.autotraffic.account.RegisterAndPasswordTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.account.MyDetailMessageActivity;
import com.evravik.autotraffic.common.account.MyMessageActivity;
import com.evravik.autotraffic.common.account.ResetPasswordActivity;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.core.user.UserApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account centre of a logged-in member: its buttons, my info, password, logout, messages. */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {
    /**
     * Starts the backend before each test and stops and resets it after, so tests do not share
     * clock, billing, payment or location settings.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();
    private MainActivity main;
    private AccountActivity account;

    @Before
    public void setUp() throws Exception {
        main = AppRun.startApp();
        // memberTab asserts the login toast and returns a newly built account screen, since the
        // one shown before the login still shows the guest.
        account = LoginTest.memberTab(main);
        AppRun.runFor(300);
    }

    /**
     * Fails unless the click started exactly the screen `cls`. It then builds that screen from the
     * started intent itself.
     */
    private <T extends Activity> T open(Activity from, int button, Class<T> cls) {
        from.findViewById(button).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static String started(Activity from) {
        // Reduces the started class name to its simple name; for example, "a.b.MoreActivity"
        // becomes "MoreActivity". It throws if nothing was started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", "");
    }

    private static View row(ListView list) {
        // Draws position 0 fresh from the adapter with no view to reuse, so the row reflects the
        // adapter's current data rather than the one on screen.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void accountCentreShowsTheMemberAndOpensItsScreens() throws Exception {
        assertEquals("测试用户", ((TextView) account.findViewById(R.id.user_name)).getText().toString());
        assertEquals("13800138000", ((TextView) account.findViewById(R.id.mobile)).getText().toString());
        assertEquals(View.GONE, account.guestLayout.getVisibility());
        account.findViewById(R.id.bus_bell_layout).performClick();
        assertEquals("BellMainActivity", started(account));
        account.findViewById(R.id.setting_btn).performClick();
        assertEquals("MoreActivity", started(account));
        account.findViewById(R.id.bus_ic_layout).performClick();
        // No location is set in this test, so the bus card row refuses with its toast instead of
        // opening a screen.
        assertEquals("未定位成功！无法使用该功能！", ShadowToast.getTextOfLatestToast());
        MyInfoActivity info = open(account, R.id.layout_top, MyInfoActivity.class);
        assertEquals("13800138000", ((TextView) info.findViewById(R.id.mobile)).getText().toString());
    }

    @Test
    public void myInfoSavesTheEditedNameAndEmailAndRefusesABadEmail() throws Exception {
        MyInfoActivity info = open(account, R.id.layout_top, MyInfoActivity.class);
        type(info, R.id.user_name, "张三");
        // The bad address is refused before anything is saved; the save succeeds only after a
        // valid email is typed.
        type(info, R.id.email, "bad-email");
        assertEquals("邮箱格式不正确", click(info, R.id.btn_save));
        type(info, R.id.email, "zs@example.com");
        assertEquals("个人资料修改成功！", click(info, R.id.btn_save));
        assertTrue(info.isFinishing());
        // A successful save finishes my info and leaves the new name and email in UserApp.
        assertEquals("张三", UserApp.getApp().getRealName());
        assertEquals("zs@example.com", UserApp.getApp().getEmail());
    }

    @Test
    public void resetPasswordFromMyInfoChecksTheOldPassword() throws Exception {
        MyInfoActivity info = open(account, R.id.layout_top, MyInfoActivity.class);
        ResetPasswordActivity reset = open(info, R.id.layout_nick_name, ResetPasswordActivity.class);
        // The checks run in a fixed order: empty old password first, then mismatched new
        // passwords, then the old password itself.
        assertEquals("请输入原密码", click(reset, R.id.btn_submit));
        type(reset, R.id.old_password, "000000");
        type(reset, R.id.new_password, "654321");
        type(reset, R.id.confirm_password, "654320");
        assertEquals("两次输入的密码不一样,请确认", click(reset, R.id.btn_submit));
        type(reset, R.id.confirm_password, "654321");
        // "000000" is not the seed password, so the server's refusal shows only once the two new
        // passwords match.
        assertEquals("原密码错误", click(reset, R.id.btn_submit));
        // The seed password from memberTab.
        type(reset, R.id.old_password, "123456");
        assertEquals("修改密码成功！", click(reset, R.id.btn_submit));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void logoutClearsTheMemberAndTheAccountTabShowsTheGuest() throws Exception {
        // Preferences as a WeChat login would leave them, so the logout must be seen clearing
        // wx_openid.
        UserApp.getApp().putPref("wx_openid", "wxopen");
        UserApp.getApp().putPref("login_type", "2");
        MyInfoActivity info = open(account, R.id.layout_top, MyInfoActivity.class);
        info.findViewById(R.id.my_info_logout_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's positive button posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("注销成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(UserApp.getApp().isOnline());
        assertEquals("", UserApp.getApp().getPref("wx_openid", ""));
        assertTrue(info.isFinishing());
        // After logout the main screen switches to the 我的 tab, and a newly built account screen
        // shows the guest layout again.
        assertEquals("E_TAB", main.tabHost.getCurrentTabTag());
        assertEquals(View.VISIBLE, LoginTest.accountTab(main).guestLayout.getVisibility());
    }

    @Test
    public void messagesListTheInboxReadOnesGreyAndATapShowsTheDetail() throws Exception {
        account.findViewById(R.id.layout_message).performClick();
        // Waits up to 5 s for the message screen to start, rather than reading it straight after
        // the click.
        Intent next = AppRun.nextStarted(account, 5000);
        assertEquals(MyMessageActivity.class.getName(), next.getComponent().getClassName());
        // The controller is kept so the list screen can be paused and resumed after the detail
        // screen has been opened.
        ActivityController<MyMessageActivity> screen = Robolectric.buildActivity(MyMessageActivity.class, next).setup();
        MyMessageActivity messages = screen.get();
        ListView list = messages.findViewById(R.id.message_list);
        assertEquals(1, list.getAdapter().getCount());
        TextView title = row(list).findViewById(R.id.message_title);
        assertEquals("欢迎注册", title.getText().toString());
        // An unread title is drawn in #030303.
        assertEquals(Color.parseColor("#030303"), title.getCurrentTextColor());
        row(list).findViewById(R.id.message_item).performClick();
        Intent detail = AppRun.nextStarted(messages, 5000);
        assertEquals(MyDetailMessageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("欢迎注册", detail.getStringExtra("title"));
        Robolectric.buildActivity(MyDetailMessageActivity.class, detail).setup();
        // After the detail screen is set up, the list is paused, resumed and given 500 ms. A row
        // drawn then must use the read colour, #ACACAC.
        screen.pause().resume();
        AppRun.runFor(500);
        assertEquals(Color.parseColor("#ACACAC"), ((TextView) row(list).findViewById(R.id.message_title)).getCurrentTextColor());
    }
}

/*
 * Holds the login helpers the other account tests share, along with the login tests themselves.
 * accountTab builds the 我的 tab's screen from the tab's own intent. loginFromPrompt goes from that
 * screen's message row through the log-in dialog to LoginActivity, and login fills that screen in,
 * submits it and polls for a toast. memberTab chains these with the seed credentials. QQ and
 * WeChat sign-in are driven by feeding an answer into QQAuth.completeLogin or
 * WXAPIFactory.setPendingResp, then checking UserApp's online state and preferences.
 */
package com.evravik.autotraffic.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.AppConstants;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.autotraffic.wxapi.WXEntryActivity;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Login from the 我的 tab: mobile and password, the error messages, clear buttons, QQ and WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** The 我的 tab's screen, opened by the tab's own intent. */
    static AccountActivity accountTab(MainActivity main) {
        // Each call builds a new AccountActivity, so callers call it again after a login or logout
        // to see the new state.
        return AppRun.openTab(main, R.id.tab_fourth_button, "E_TAB", AccountActivity.class);
    }

    /** The seed member logged in from the 我的 tab's prompt; answers the tab shown after. */
    static AccountActivity memberTab(MainActivity main) throws Exception {
        // Asserts the seed member's login succeeds. It then returns a newly built tab, because the
        // one used for the prompt still shows the guest.
        assertEquals("登录成功", login(loginFromPrompt(accountTab(main)), "13800138000", "123456"));
        return accountTab(main);
    }

    /** Logged out, the account screen's message row asks to log in; 确定 opens the login screen. */
    static LoginActivity loginFromPrompt(AccountActivity account) {
        account.findViewById(R.id.layout_message).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the positive button's handler so that the login screen has been started before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(account).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types the mobile and password and presses 登录; returns the toast once one shows. */
    static String login(LoginActivity login, String mobile, String password) throws Exception {
        // Cleared so the loop waits for this attempt's toast. It polls at most 200 × 50 ms, about
        // 10 s, and returns null if no toast shows.
        ShadowToast.reset();
        login.userNameEdit.setText(mobile);
        login.passwordEdit.setText(password);
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            AppRun.runFor(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void memberLogsInFromTheAccountTabAndTheTabShowsTheMember() throws Exception {
        MainActivity main = AppRun.startApp();
        AccountActivity account = accountTab(main);
        assertEquals(View.VISIBLE, account.guestLayout.getVisibility());
        LoginActivity login = loginFromPrompt(account);

        assertEquals("登录成功", login(login, "13800138000", "123456"));
        assertTrue(login.isFinishing());
        assertTrue(UserApp.getApp().isOnline());
        assertEquals("13800138000", UserApp.getApp().getPref("lastUserName", ""));
        // The session cookie is kept as "JSESSIONID=…" in userKey.
        assertTrue(UserApp.getApp().userKey.startsWith("JSESSIONID="));

        AccountActivity after = accountTab(main);
        // Gives the rebuilt tab 500 ms to fetch the member before its views are read.
        AppRun.runFor(500);
        assertEquals(View.GONE, after.guestLayout.getVisibility());
        assertEquals("13800138000", ((TextView) after.findViewById(R.id.mobile)).getText().toString());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordShowTheMessages() throws Exception {
        LoginActivity login = loginFromPrompt(accountTab(AppRun.startApp()));
        // Checks run in order: empty mobile, empty password, then the server's refusal of a wrong
        // password. A failed login leaves the screen open and the member offline.
        assertEquals("请输入手机号", login(login, "", "123456"));
        assertEquals("请输入密码", login(login, "13800138000", ""));
        assertEquals("手机号或密码错误", login(login, "13800138000", "654321"));
        assertFalse(UserApp.getApp().isOnline());
        assertFalse(login.isFinishing());
    }

    @Test
    public void clearButtonsShowWithTextAndEmptyTheirField() throws Exception {
        LoginActivity login = loginFromPrompt(accountTab(AppRun.startApp()));
        View clearName = login.findViewById(R.id.btn_clear_user_name);
        View clearPassword = login.findViewById(R.id.btn_clear_password);
        login.userNameEdit.setText("138");
        login.passwordEdit.setText("1");
        // Typing any text shows each field's clear button; clearing the field hides the button
        // again.
        assertEquals(View.VISIBLE, clearName.getVisibility());
        assertEquals(View.VISIBLE, clearPassword.getVisibility());
        clearName.performClick();
        clearPassword.performClick();
        assertEquals("", login.userNameEdit.getText().toString());
        assertEquals("", login.passwordEdit.getText().toString());
        assertEquals(View.GONE, clearName.getVisibility());
        assertEquals(View.GONE, clearPassword.getVisibility());
    }

    @Test
    public void qqSignInCompletesByQqsAnswerAndRegistersTheMember() throws Exception {
        AccountActivity account = accountTab(AppRun.startApp());
        // Logged out, acc_logout_btn starts LoginActivity directly, without the prompt dialog.
        account.findViewById(R.id.acc_logout_btn).performClick();
        Intent intent = shadowOf(account).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // An answer with ret 0 and an openid completes the QQ login; the loop waits up to 5 s for
        // the screen to finish.
        QQAuth.completeLogin(new JSONObject().put("ret", 0).put("openid", "QQ0PENID1")
                .put("access_token", "qqtoken").put("expires_in", "7776000"));
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            AppRun.runFor(50);
        }
        assertTrue(login.isFinishing());
        assertTrue(UserApp.getApp().isOnline());
        // A QQ member is stored with the openid as its mobile and with login type "1".
        assertEquals("QQ0PENID1", UserApp.getApp().getMobile());
        assertEquals("QQ0PENID1", UserApp.getApp().getPref("qq_openid", ""));
        assertEquals("1", UserApp.getApp().getPref(AppConstants.LOGIN_TYPE_KEY, ""));
    }

    /**
     * 微信登录 from the account screen: WeChat answers the auth request while the login screen is
     * paused, then login resumes and runs until it closes or shows a toast.
     */
    static LoginActivity weChatAnswers(AccountActivity account, SendAuth.Resp resp) throws Exception {
        // Reset so that a value left by an earlier login cannot carry into this one.
        WxLoginPresenter.wxLoggedIn = null;
        account.findViewById(R.id.acc_login_btn).performClick();
        Intent intent = shadowOf(account).getNextStartedActivity();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.getLastReq()).scope);
        WXAPIFactory.setPendingResp(resp);
        // Login is paused while WXEntryActivity is created and delivers the pending answer, then
        // finishes at once. Resuming login afterwards lets it act on that answer.
        login.pause();
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        ShadowToast.reset();
        login.resume();
        // Stops once login finishes or shows a toast, waiting at most 200 × 50 ms.
        for (int i = 0; i < 200 && !login.get().isFinishing() && ShadowToast.getTextOfLatestToast() == null; i++) {
            AppRun.runFor(50);
        }
        return login.get();
    }

    @Test
    public void weChatSignInExchangesTheCodeOverHttpsAndRegistersTheMember() throws Exception {
        MainActivity main = AppRun.startApp();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        // The code goes to the HTTPS sign-in service through the TLS tunnel AppRun sets up;
        // success finishes login.
        assertTrue(weChatAnswers(accountTab(main), resp).isFinishing());
        assertTrue(UserApp.getApp().isOnline());
        String openId = UserApp.getApp().getPref("wx_openid", "");
        assertFalse(openId.isEmpty());
        assertEquals(openId, UserApp.getApp().getMobile());
        // Login type "2" marks a WeChat member, whose openid is also stored as its mobile.
        assertEquals("2", UserApp.getApp().getPref(AppConstants.LOGIN_TYPE_KEY, ""));

        // The 我的 tab then shows the WeChat nickname from sns/userinfo.
        AccountActivity after = accountTab(main);
        // Gives the tab 1 s to load the WeChat nickname before its name is read.
        AppRun.runFor(1000);
        assertTrue(((TextView) after.findViewById(R.id.user_name)).getText().toString().startsWith("微信用户"));
    }

    @Test
    public void weChatDeniedClosesLoginAndAnInvalidCodeShowsWeChatsMessage() throws Exception {
        AccountActivity account = accountTab(AppRun.startApp());
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // A denied answer closes login without signing in.
        assertTrue(weChatAnswers(account, denied).isFinishing());

        SendAuth.Resp noCode = new SendAuth.Resp();
        noCode.code = "";
        LoginActivity login = weChatAnswers(account, noCode);
        // An empty code gets the service's "invalid code" message as a toast. Login stays open and
        // the member stays offline.
        assertEquals("invalid code", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserApp.getApp().isOnline());

        // a token refresh answered by something other than JSON signs WeChat out
        MyApp.getInstance().wxLoggedIn = true;
        // The response's "Body" is HTML, not JSON; the callback reacts by clearing wxLoggedIn.
        new WxTokenRefreshCallback(login, false).handleResponse(new ApiResponse(Collections.singletonMap("Body", "<html>")));
        assertFalse(MyApp.getInstance().wxLoggedIn);
    }
}

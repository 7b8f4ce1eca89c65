/*
 * Walks the sign-up and password recovery screens that the login screen opens, against the local
 * backend. openForResult clicks a login link, checks the request code and the target screen,
 * builds that screen and sets the login screen as its caller. click presses a button and polls
 * until a toast appears. returnResult feeds the finished screen's result back to the login screen,
 * after which the tests check the login state. The success tests read the real SMS code from
 * BackendServer, while the refusal tests walk the validation messages in the order the screens
 * check them.
 */
package com.evravik.autotraffic.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.account.FindPasswordActivity;
import com.evravik.autotraffic.common.account.UserAgreementActivity;
import com.evravik.core.user.UserApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Register (request 8003 from the login screen) and find password, each ending logged in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndPasswordTest {
    /**
     * Every test starts the app against its own backend.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** Clicks the login screen's link and opens the screen it starts for a result. */
    private static <T extends Activity> T openForResult(LoginActivity login, int link, Class<T> cls, int code) {
        login.findViewById(link).performClick();
        // The link must start its screen for a result, and the request code tells the login screen
        // which screen answered.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(code, started.requestCode);
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, started.intent).setup().get();
        // This makes getCallingActivity on the new screen name the login screen, as a real
        // startActivityForResult would.
        shadowOf(screen).setCallingActivity(login.getComponentName());
        return screen;
    }

    /** Taps the button and answers the toast it brings (waiting for the server's answer). */
    static String click(Activity screen, int button) throws Exception {
        // Reset first so that the toast read afterwards belongs to this click and not an earlier
        // one.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        // Polls in 50 ms steps for at most 100 rounds, about five seconds, and returns null if no
        // toast ever came.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            AppRun.runFor(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Hands the finished screen's result back to the login screen, as Android does. */
    private static void returnResult(LoginActivity login, Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        // The screen must have finished before its result is read; receiveResult then gets the
        // request intent rebuilt from the screen's class, together with the code and data the
        // screen set.
        assertTrue(screen.isFinishing());
        shadowOf(login).receiveResult(new Intent(login, screen.getClass()), shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void registerWithTheSmsCodeReturnsTheMemberAndLogsIn() throws Exception {
        // The login screen is reached from the account tab's login prompt of a freshly started
        // app.
        LoginActivity login = LoginTest.loginFromPrompt(LoginTest.accountTab(AppRun.startApp()));
        // link_first opens RegisterActivity with request code 8003.
        RegisterActivity register = openForResult(login, R.id.link_first, RegisterActivity.class, 8003);

        // Pressing register first opens the user agreement; agreeing stores
        // is_agree_user_agreement as "1" in the app cache.
        register.findViewById(R.id.regist_button).performClick();
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        Activity agreementScreen = Robolectric.buildActivity(UserAgreementActivity.class, agreement).setup().get();
        agreementScreen.findViewById(R.id.agree_bt).performClick();
        assertEquals("1", UserApp.getApp().getCacheString("is_agree_user_agreement"));

        type(register, R.id.register_mobile, "13900139000");
        register.findViewById(R.id.btn_send_code).performClick();
        // the code is issued, and the app has shown that it was sent
        for (int i = 0; i < 200 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码短信已发送"); i++) {
            AppRun.runFor(50);
        }
        // The code is read from the backend's record for this mobile, so the loop above first
        // waits for the sent toast, up to 200 rounds of 50 ms.
        type(register, R.id.register_code, BackendServer.smsCode("13900139000"));
        type(register, R.id.register_password, "abc123");
        type(register, R.id.register_confirm_password, "abc123");
        assertEquals("注册成功！", click(register, R.id.btn_register));

        // Handing the result back is what logs the new member in: the app is then online with that
        // mobile, which is also remembered as lastUserName.
        returnResult(login, register);
        assertTrue(UserApp.getApp().isOnline());
        assertEquals("13900139000", UserApp.getApp().getMobile());
        assertEquals("13900139000", UserApp.getApp().getPref("lastUserName", ""));
    }

    @Test
    public void registerRefusesEmptyFieldsMismatchedPasswordsAndAKnownMobile() throws Exception {
        LoginActivity login = LoginTest.loginFromPrompt(LoginTest.accountTab(AppRun.startApp()));
        RegisterActivity register = openForResult(login, R.id.link_first, RegisterActivity.class, 8003);
        // The checks run one at a time: an empty mobile, then the code, the password, the two
        // passwords matching, and only then the server, which already knows 13800138000.
        assertEquals("请输入手机号", click(register, R.id.btn_send_code));
        type(register, R.id.register_mobile, "13800138000");
        assertEquals("请输入验证码", click(register, R.id.btn_register));
        type(register, R.id.register_code, "000000");
        assertEquals("请输入密码", click(register, R.id.btn_register));
        type(register, R.id.register_password, "abc123");
        type(register, R.id.register_confirm_password, "abc124");
        assertEquals("两次输入的密码不一样,请确认", click(register, R.id.btn_register));
        type(register, R.id.register_confirm_password, "abc123");
        assertEquals("该手机号已注册", click(register, R.id.btn_register));
        // The server's refusal keeps the screen open for another try.
        assertFalse(register.isFinishing());
    }

    @Test
    public void findPasswordResetsWithTheSmsCodeAndLogsInWithTheNewPassword() throws Exception {
        LoginActivity login = LoginTest.loginFromPrompt(LoginTest.accountTab(AppRun.startApp()));
        // The user name typed here is carried into the mobile field of the recovery screen.
        login.userNameEdit.setText("13800138000");
        // link_second starts FindPasswordActivity with request code 0.
        FindPasswordActivity find = openForResult(login, R.id.link_second, FindPasswordActivity.class, 0);
        assertEquals("13800138000", ((EditText) find.findViewById(R.id.mobile)).getText().toString());

        // A successful send reveals the second step, which holds the code and new password fields.
        assertEquals("短信验证码发送成功，请注意查收！", click(find, R.id.btn_send));
        assertEquals(View.VISIBLE, find.findViewById(R.id.layout_step_two).getVisibility());
        type(find, R.id.verify_code, BackendServer.smsCode("13800138000"));
        type(find, R.id.new_password, "newpass");
        type(find, R.id.confirm_password, "newpas");
        // The mismatch is caught on the screen before anything is sent.
        assertEquals("两次输入的密码不一样,请确认", click(find, R.id.btn_submit));
        type(find, R.id.confirm_password, "newpass");
        assertEquals("密码修改成功！", click(find, R.id.btn_submit));

        returnResult(login, find);
        // After the result reaches it, the login screen logs in with the new password in the
        // background, so this waits up to about five seconds; the PASSWORD preference then holds
        // the new password.
        for (int i = 0; i < 100 && !UserApp.getApp().isOnline(); i++) {
            AppRun.runFor(50);
        }
        assertTrue(UserApp.getApp().isOnline());
        assertEquals("newpass", UserApp.getApp().getPref("PASSWORD", ""));
    }

    @Test
    public void findPasswordForAnUnknownMobileAndAWrongCodeAreRefused() throws Exception {
        LoginActivity login = LoginTest.loginFromPrompt(LoginTest.accountTab(AppRun.startApp()));
        FindPasswordActivity find = openForResult(login, R.id.link_second, FindPasswordActivity.class, 0);
        assertEquals("请输入手机号", click(find, R.id.btn_send));
        type(find, R.id.mobile, "13700137000");
        // A mobile that the backend does not know fails at the send step.
        assertEquals("短信验证码发送失败，请重新申请！", click(find, R.id.btn_send));
        type(find, R.id.mobile, "13800138000");
        // A real code is sent, but 000000 is submitted instead, and the backend refuses it as
        // wrong or expired.
        click(find, R.id.btn_send);
        assertEquals("请输入验证码", click(find, R.id.btn_submit));
        type(find, R.id.verify_code, "000000");
        type(find, R.id.new_password, "newpass");
        type(find, R.id.confirm_password, "newpass");
        assertEquals("验证码错误或已过期", click(find, R.id.btn_submit));
        assertFalse(find.isFinishing());
    }
}

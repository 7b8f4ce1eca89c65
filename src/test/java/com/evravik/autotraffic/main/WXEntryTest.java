/*
 * Drives WeChat's callback screen by queueing an answer with WXAPIFactory.setPendingResp before
 * building WXEntryActivity, then reads the static fields and toasts it leaves behind.
 * WxLoginPresenter and AppFlags keep their results in statics, so each test runs its later cases
 * after the earlier ones and checks that a failure clears what a success set.
 */
package com.evravik.autotraffic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evravik.autotraffic.account.WxLoginPresenter;
import com.evravik.autotraffic.common.AppFlags;
import com.evravik.autotraffic.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** WeChat's callback screen: a sign-in answer hands its code to WxLoginPresenter, a share answer sets AppFlags and tells the user. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

    /** WeChat answers, then opens the app's callback screen. */
    private static Activity answer(BaseResp resp, int errCode) {
        // The code is set before the answer is queued, so it is already in place when the screen
        // is built.
        resp.errCode = errCode;
        WXAPIFactory.setPendingResp(resp);
        return Robolectric.buildActivity(WXEntryActivity.class).setup().get();
    }

    @Test
    public void signInAnswerHandsTheCodeToWxLoginPresenter() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        // The screen finishes after handling the answer, for both success and denial.
        assertTrue(answer(resp, BaseResp.ErrCode.ERR_OK).isFinishing());
        assertTrue(WxLoginPresenter.wxLoggedIn);
        assertEquals("wx-code-1", WxLoginPresenter.wxStateKey);

        // A denied sign-in with no code clears the flag and leaves an empty key, overwriting the
        // previous success.
        assertTrue(answer(new SendAuth.Resp(), BaseResp.ErrCode.ERR_AUTH_DENIED).isFinishing());
        assertFalse(WxLoginPresenter.wxLoggedIn);
        assertEquals("", WxLoginPresenter.wxStateKey);
    }

    @Test
    public void shareAnswerSetsShareSuccessAndToastsTheResult() {
        assertTrue(answer(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK).isFinishing());
        assertTrue(AppFlags.shareSuccess);
        assertEquals("微信分享成功！", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A cancelled share clears the flag but shows no toast.
        answer(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL);
        assertFalse(AppFlags.shareSuccess);
        assertNull(ShadowToast.getTextOfLatestToast());

        answer(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertEquals("认证被否决！", ShadowToast.getTextOfLatestToast());
        // Set by hand so the unknown code -1 can be seen to clear it.
        AppFlags.shareSuccess = true;
        answer(new SendMessageToWX.Resp(), -1);
        assertFalse(AppFlags.shareSuccess);
        assertEquals("微信分享失败！", ShadowToast.getTextOfLatestToast());
    }
}

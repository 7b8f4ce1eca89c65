/*
 * Completes the shared login screen by choosing a third-party login flow and routing the user once
 * login succeeds. onCreate reads the saved login type, defaulting to the wx entry, and starts the
 * qqHelper or weixinHelper flow. onResume picks up the wx result from static fields of
 * WxLoginPresenter. onLoginStart records login stats, refreshes push tags, and then closes or
 * redirects based on returnUrl and intent extras.
 */
package com.evravik.autotraffic.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.AppConstants;
import com.evravik.autotraffic.common.account.MyMessageActivity;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

import java.util.Date;

/**
 * LoginActivity
 *
 */
public class LoginActivity extends com.evravik.autotraffic.common.account.LoginActivity {

    protected LoginPresenter wxHelper = new LoginPresenter();

    private QqLoginPresenter qqHelper = new QqLoginPresenter();

    private WxLoginPresenter weixinHelper = new WxLoginPresenter();

    private String loginType = "";

    @Override
    protected void onLoginStart() {

        // Marks login stats as possibly changed and saves the session key and the login time in
        // epoch milliseconds.
        UserApp.getApp().putCache("lastLoginStatMayChanged", "1");
        UserApp.getApp().putPref("lastLoginSessionId", UserApp.getApp().userKey);
        UserApp.getApp().putPref("lastLoginTime", String.valueOf(new Date().getTime()));

        //更换推送tags
        String tag = getResources().getString(R.string.push_tag) + "," +
                    MyApp.getInstance().deviceName + "," +
                    UserApp.getApp().getMobile();
         MyApp.getInstance().updatePushTags(null, tag);

        // Returning to the account screen switches the main screen to tab 2; this screen closes
        // only when the isFinish extra is present, as AccountActivity.redirectToLogin sets it. Any
        // other returnUrl shows a toast and closes.
        if (returnUrl != null && returnUrl.length() > 0) {
            if (returnUrl.equals("act://com.evravik.autotraffic.account.AccountActivity/")) {
                Context ctx = UserApp.getApp().getContext();
                if (ctx instanceof MainActivity) {
                    ((MainActivity)ctx).selectTab(2);
                }

                if (getIntent().getStringExtra("isFinish") != null) {
                    finish();
                }

            } else {
                UserApp.showToast(this, "登录成功");
                finish();
            }
        } else {
            // With no returnUrl, the appFinish extra first opens MyMessageActivity in a new task;
            // both branches show a toast and close.
            if (getIntent().getStringExtra("appFinish") != null) {
                Intent intent = new Intent(this, MyMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                UserApp.showToast(this, "登录成功");
                finish();
            } else {
                UserApp.showToast(this, "登录成功");
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxHelper.setActivity(this);
        qqHelper.setActivity(this);
        weixinHelper.setActivity(this);

        // The first run stores the wx type, so later runs keep whichever type is saved; a value
        // matching neither qq2 nor wx starts no flow.
        loginType = MyApp.getInstance().getPref(AppConstants.LOGIN_TYPE_KEY, "");

        if (loginType.length() == 0) {
            loginType = (String) AppConstants.LOGIN_TYPES.get("wx");
            MyApp.getInstance().putPref(AppConstants.LOGIN_TYPE_KEY, loginType);
        }

        if (((String) AppConstants.LOGIN_TYPES.get("qq2")).equals(loginType)) {
            qqHelper.doLogin();
        } else if (((String) AppConstants.LOGIN_TYPES.get("wx")).equals(loginType)) {
            weixinHelper.wxLogin();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (((String) AppConstants.LOGIN_TYPES.get("wx")).equals(loginType)) {
            // wxLoggedIn is a shared Boolean: null means no result yet, true requests the access
            // token with the saved state key, and false closes the screen. It is reset to null so
            // each result is handled by only one resume.
            if (WxLoginPresenter.wxLoggedIn != null) {
                if (WxLoginPresenter.wxLoggedIn) {
                    weixinHelper.requestWxAccessToken(WxLoginPresenter.wxStateKey);
                } else {
                    finish();
                }

                WxLoginPresenter.wxLoggedIn = null;
            }
        }
    }
}

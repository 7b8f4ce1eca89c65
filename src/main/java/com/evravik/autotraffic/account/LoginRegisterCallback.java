/*
 * Finishes the server login started by LoginPresenter. On success, it hands the returned mobile
 * and the data map to LoginActivity.onLoginSuccess and closes the login screen. On error, it
 * clears the stored credentials of whichever login type is recorded, shows the message and also
 * closes the screen.
 */
package com.evravik.autotraffic.account;

import android.content.Context;

import com.evravik.autotraffic.common.AppConstants;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.Map;

class LoginRegisterCallback extends ApiCallback {
    final LoginPresenter presenter;
    LoginRegisterCallback(LoginPresenter presenter, Context context, boolean flag) {
        super(context, flag);
        this.presenter = presenter;
    }
    public void handleResponse(ApiResponse response) {
        Map params = (Map) response.getData();
        presenter.activity.onLoginSuccess((String) params.get("mobile"), "", params);
        presenter.activity.finish();
    }
    @Override
    public void onSuccess(Object response) {
        handleResponse((ApiResponse) response);
    }
    @Override
    public void onError(String code, String message) {
        // Only the recorded type's credentials are cleared; an unrecognised type goes straight to
        // the toast.
        String loginType = MyApp.getInstance().getPref(AppConstants.LOGIN_TYPE_KEY, "");
        if (AppConstants.LOGIN_TYPES.get("qq2").equals(loginType)) {
            // The QQ session is logged out, and its stored openid, token and expiry are nulled.
            MyApp.getInstance().qqAuth.logout(presenter.activity);
            MyApp.getInstance().putPref("qq_openid", null);
            MyApp.getInstance().putPref("qq_access_token", null);
            MyApp.getInstance().putPref("qq_expires_in", null);
        } else if (AppConstants.LOGIN_TYPES.get("wx").equals(loginType)) {
            // Clearing wxLoggedIn makes the next WxLoginPresenter.wxLogin request a new
            // authorization instead of reusing stored tokens.
            MyApp.getInstance().wxLoggedIn = false;
            MyApp.getInstance().putPref("wx_openid", null);
            MyApp.getInstance().putPref("wx_access_token", null);
            MyApp.getInstance().putPref("wx_refresh_token", null);
            MyApp.getInstance().putPref("wx_expires_in", null);
        }

        UserApp.showLongToast(getContext(), message);
        presenter.activity.finish();
    }
}

/*
 * Completes a fresh QQ authorization started by QqLoginPresenter.doLogin. It stores the returned
 * openid, access token and absolute expiry, then registers the member with the app server.
 * Cancelling closes the login screen.
 */
package com.evravik.autotraffic.account;

import android.content.Context;

import com.evravik.autotraffic.main.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener2 extends QqLoginListener {
    final QqLoginPresenter presenter;
    QqLoginListener2(QqLoginPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    protected void handleSuccess(JSONObject params) {
        try {
            String openId = params.getString("openid");
            String accessToken = params.getString("access_token");
            // expires_in is in seconds and is stored as an absolute time in milliseconds; for
            // example, 7776000 seconds at now = 1000 ms gives 7776001000.
            long expiresIn = Long.parseLong(params.getString("expires_in"));
            MyApp.getInstance().putPref("qq_openid", openId);
            MyApp.getInstance().putPref("qq_access_token", accessToken);
            MyApp.getInstance().putPref("qq_expires_in", String.valueOf((expiresIn * 1000L) + System.currentTimeMillis()));
            // The openid fills both the first and the third argument.
            presenter.activity.wxHelper.loginRegister(openId, presenter.appName, openId, accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
        presenter.activity.finish();
    }
}

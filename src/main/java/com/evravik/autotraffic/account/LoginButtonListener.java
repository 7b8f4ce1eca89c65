/*
 * Starts WeChat login from the account screen. Only when the WeChat client is available does it
 * store the "wx" login type and return to LoginActivity; otherwise the click does nothing.
 */
package com.evravik.autotraffic.account;

import android.view.View;

import com.evravik.autotraffic.common.AppConstants;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

class LoginButtonListener implements View.OnClickListener {
    final AccountPresenter presenter;
    
    LoginButtonListener(AccountPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (MyApp.getInstance().coreClient.isWxAvailable()) {
            String loginType = (String) AppConstants.LOGIN_TYPES.get("wx");
            // refreshUserInfo and LoginRegisterCallback later read this stored type to choose the
            // WeChat path.
            MyApp.getInstance().putPref(AppConstants.LOGIN_TYPE_KEY, loginType);
            UserApp.backToActivity(presenter.activity, LoginActivity.class);
        }
    }
}

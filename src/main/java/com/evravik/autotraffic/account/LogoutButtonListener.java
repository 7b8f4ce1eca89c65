package com.evravik.autotraffic.account;

import android.view.View;

import com.evravik.autotraffic.common.AppConstants;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

class LogoutButtonListener implements View.OnClickListener {
    final AccountPresenter presenter;
    
    LogoutButtonListener(AccountPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        String loginType = (String) AppConstants.LOGIN_TYPES.get("");
        MyApp.getInstance().putPref(AppConstants.PREF_LOGIN_TYPE, loginType);
        UserApp.startActivityAndBack(presenter.activity, LoginActivity.class);
    }
}

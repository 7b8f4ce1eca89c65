/*
 * Handles logout by recording the "qq2" login type and returning to LoginActivity. It clears no
 * stored tokens itself.
 */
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
        String loginType = (String) AppConstants.LOGIN_TYPES.get("qq2");
        // Overwrites any "wx" type recorded earlier by LoginButtonListener.
        MyApp.getInstance().putPref(AppConstants.LOGIN_TYPE_KEY, loginType);
        UserApp.backToActivity(presenter.activity, LoginActivity.class);
    }
}

/*
 * Click handler for the account screen. When the app reports being online, it loads messages for
 * the current user's mobile number into the activity. Otherwise it shows the login-required dialog
 * using the clicked view's context.
 */
package com.evravik.autotraffic.account;

import android.view.View;

import com.evravik.autotraffic.common.account.MessageLoader;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

class AccountClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (MyApp.getInstance().isOnline()) {
            new MessageLoader().loadMessages(
                    this.activity,
                    UserApp.getApp().getMobile());
        } else {
            MyApp.getInstance().showLoginRequiredDialog(view.getContext());
        }
    }
}

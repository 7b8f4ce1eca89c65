/*
 * Accept button: stores "1" under is_agree_user_agreement in the app cache, then finishes the
 * agreement screen.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.user.UserApp;

class UserAgreementAcceptClickListener implements View.OnClickListener {
    final UserAgreementActivity activity;

    UserAgreementAcceptClickListener(UserAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserApp.getApp().putCache("is_agree_user_agreement", "1");
        activity.finish();
    }
}

/*
 * Opens MoreActivity from the settings button with no extras, passing false as the third argument
 * of UserApp.openActivity.
 */
package com.evravik.autotraffic.account;

import android.view.View;

import com.evravik.autotraffic.set.MoreActivity;
import com.evravik.core.user.UserApp;

class MoreClickListener implements View.OnClickListener {
    final AccountPresenter presenter;
    
    MoreClickListener(AccountPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        UserApp.openActivity(presenter.activity, MoreActivity.class, false, null);
    }
}

/*
 * Opens the bus favorites list when the profile photo is tapped. An online user triggers
 * queryBusFavorite for the current city; an offline user gets the login-required dialog.
 */
package com.evravik.autotraffic.account;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class MemberClickListener implements View.OnClickListener {
    final AccountPresenter presenter;
    
    MemberClickListener(AccountPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (MyApp.getInstance().isOnline()) {
            presenter.queryBusFavorite(MyApp.getInstance().getCityId());
        } else {
            MyApp.getInstance().showLoginRequiredDialog(view.getContext());
        }
    }
}

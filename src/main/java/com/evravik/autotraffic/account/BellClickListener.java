/*
 * Opens BellMainActivity from the account screen with one boolean extra, "isTrue", set to false,
 * and passes false as the third argument of MyApp.openActivity.
 */
package com.evravik.autotraffic.account;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.bus.busbell.BellMainActivity;
import com.evravik.autotraffic.common.AppFlags;
import com.evravik.autotraffic.main.MyApp;

class BellClickListener implements View.OnClickListener {
    /**
     * Holding the presenter means the activity is read when the click happens.
     */
    final AccountPresenter presenter;
    
    BellClickListener(AccountPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (AppFlags.debugMode) {}
        
        Bundle extras = new Bundle();
        extras.putBoolean("isTrue", false);
        MyApp.openActivity(presenter.activity, BellMainActivity.class, false, extras);
    }
}

package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.autotraffic.account.MyOrderActivity;
import com.evravik.core.user.UserApp;

class MyInfoOrdersClickListener implements View.OnClickListener {
    final PhoneBindActivity owner;

    MyInfoOrdersClickListener(PhoneBindActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Opens the order list with a null bundle, so no extras are passed.
        UserApp.openActivity(owner.activity, MyOrderActivity.class, false, null);
    }
}

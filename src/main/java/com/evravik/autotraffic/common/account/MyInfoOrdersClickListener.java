package com.evravik.autotraffic.common.account;

import android.os.Bundle;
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
        // The order list reads the order status to query ("1" paid, "2" awaiting payment: the rows
        // its adapter shows) and the orders already at hand, none here: it loads them on opening.
        Bundle bundle = new Bundle();
        bundle.putString("status", "1,2");
        bundle.putSerializable("orderList", new java.util.ArrayList());
        UserApp.openActivity(owner.activity, MyOrderActivity.class, false, bundle);
    }
}

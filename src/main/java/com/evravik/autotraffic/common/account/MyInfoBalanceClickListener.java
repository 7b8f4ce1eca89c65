/*
 * On click, creates a new MessageLoader and asks it to load messages for the logged-in user's
 * mobile number, passing the owner's activity.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.user.UserApp;

class MyInfoBalanceClickListener implements View.OnClickListener {
    final PhoneBindActivity owner;

    MyInfoBalanceClickListener(PhoneBindActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MessageLoader messageLoader = new MessageLoader();
        messageLoader.loadMessages(owner.activity, UserApp.getApp().getMobile());
    }
}

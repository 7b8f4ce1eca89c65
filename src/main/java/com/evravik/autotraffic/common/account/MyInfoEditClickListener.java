/*
 * Opens MyInfoActivity with a bundle holding the current user's mobile, real name, email and saved
 * sex preference. Sex falls back to an empty string when no preference is stored.
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;

class MyInfoEditClickListener implements View.OnClickListener {
    final PhoneBindActivity owner;

    MyInfoEditClickListener(PhoneBindActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", UserApp.getApp().getMobile());
        bundle.putString("username", UserApp.getApp().getRealName());
        bundle.putString("email", UserApp.getApp().getEmail());
        bundle.putString("sex", UserApp.getApp().getPref("sex", ""));
        UserApp.openActivity(owner.activity, MyInfoActivity.class, false, bundle);
    }
}

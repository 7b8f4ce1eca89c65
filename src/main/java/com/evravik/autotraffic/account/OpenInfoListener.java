/*
 * Opens the profile screen when the account screen's top area is tapped, passing the user's stored
 * profile fields in a Bundle; taps while offline do nothing.
 */
package com.evravik.autotraffic.account;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

/**
 * OpenInfoListener
 *
 */
class OpenInfoListener implements View.OnClickListener {

    final AccountActivity activity;

    OpenInfoListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MyApp app = MyApp.getInstance();
        if(app.isOnline()) {
            String sex = UserApp.getApp().getPref("sex", "");
            String email = UserApp.getApp().getEmail();
            String username = UserApp.getApp().getRealName();
            String mobile = UserApp.getApp().getMobile();

            // Read back with the width parameter that loadHeadPhoto added. It is sent only when
            // the activity found a photo, so with no photo the headPhotoUrl key is absent rather
            // than null.
            String headPhotoUrl = UserApp.getApp().getPref("HeadPhotoUrl", null);

            Bundle bundle = new Bundle();
            bundle.putString("mobile", mobile);
            bundle.putString("username", username);
            bundle.putString("email", email);
            bundle.putString("sex", sex);
            bundle.putString("integral", activity.integral);

            if (activity.hasHeadPhoto) {
                bundle.putString("headPhotoUrl", headPhotoUrl);
            }

            UserApp.openActivity(activity, MyInfoActivity.class, false, bundle);
        }
    }

}

/*
 * Submits the airport express order after a length check on the contact number, saving that number
 * in noticeMobiles before createOrder runs. The firstLoad flag is a one-shot guard: it is cleared
 * here and set back by OrderSubmitCallback when the order fails.
 */
package com.evravik.autotraffic.coach;

import android.view.View;

import com.evravik.core.user.UserApp;

class ContactPhoneSubmitListener implements View.OnClickListener {
    final AirportExpressActivity activity;

    ContactPhoneSubmitListener(AirportExpressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (this.activity.firstLoad) {
            // Only the length is checked, and it must be exactly 11 characters; a rejected number
            // leaves firstLoad true so the user can retry.
            if (this.activity.mobileInput.getText().toString().length() != 11) {
                UserApp.showShortToast("你输入的联系方式格式不正确，请重新输入!");
                return;
            }
            this.activity.firstLoad = false;
            this.activity.noticeMobiles = this.activity.mobileInput.getText().toString();
            this.activity.createOrder();
        }
    }
}

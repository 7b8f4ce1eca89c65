/*
 * Click listener that only finishes the activity, with no confirmation and no request sent.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

class ResetPasswordBackClickListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordBackClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

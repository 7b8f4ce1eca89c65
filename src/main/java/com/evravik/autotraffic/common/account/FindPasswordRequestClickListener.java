/*
 * Click listener that hands off to the activity's confirmExit and does nothing itself with the
 * clicked view.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

class FindPasswordRequestClickListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordRequestClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmExit();
    }
}

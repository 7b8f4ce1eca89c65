/*
 * Positive-button listener that releases the activity's timers first and only then finishes the
 * activity, so the timers are let go before the screen closes.
 */
package com.evravik.autotraffic.common.account;

import android.content.DialogInterface;

class FindPasswordLeaveConfirmListener implements DialogInterface.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordLeaveConfirmListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.releaseTimers();
        activity.finish();
    }
}

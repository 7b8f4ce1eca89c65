/*
 * Runs the activity's submit for every editor action, without checking which action fired, and
 * returns false so the event is reported as not consumed.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

class ResetPasswordEditorActionListener implements TextView.OnEditorActionListener {
    final ResetPasswordActivity activity;

    ResetPasswordEditorActionListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.submit();
        return false;
    }
}

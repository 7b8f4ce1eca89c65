/*
 * Runs the activity's send-code step for every editor action, without checking the action id, and
 * returns false so the event is not marked as consumed.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

class FindPasswordEditorActionListener implements TextView.OnEditorActionListener {
    final FindPasswordActivity activity;

    FindPasswordEditorActionListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.onSendCodeClick();
        return false;
    }
}

/*
 * Click listener that releases the activity's timers and then calls onSubmitClick, so polling is
 * stopped before the submit step runs.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

class FindPasswordNextClickListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordNextClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.releaseTimers();
        activity.onSubmitClick();
    }
}

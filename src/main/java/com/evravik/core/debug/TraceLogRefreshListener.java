/*
 * Dialog button handler that asks the owning activity to refresh, whichever button index it
 * receives.
 */
package com.evravik.core.debug;

import android.content.DialogInterface;

class TraceLogRefreshListener implements DialogInterface.OnClickListener {
    final TraceLogActivity activity;

    TraceLogRefreshListener(TraceLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.refresh();
    }
}

/*
 * Forwards a click to the realtime activity's exitPage and keeps no state besides that activity.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class RealtimeAClickListener implements View.OnClickListener {

    final BellRealtimeActivity activity;

    RealtimeAClickListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitPage();
    }
}

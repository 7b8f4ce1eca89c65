/*
 * Forwards each click to the realtime activity's saveBell, with no checks of its own before the
 * call.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class RealtimeBClickListener implements View.OnClickListener {

    final BellRealtimeActivity activity;

    RealtimeBClickListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveBell();
    }
}

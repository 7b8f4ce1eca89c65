/*
 * Calls the realtime activity's showWeekdayPicker when clicked, passing no arguments and keeping
 * no state of its own.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class RealtimeGClickListener implements View.OnClickListener {

    final BellRealtimeActivity activity;

    RealtimeGClickListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showWeekdayPicker();
    }
}

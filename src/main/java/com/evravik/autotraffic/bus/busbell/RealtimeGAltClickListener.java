/*
 * Forwards each click to showWeekdayPicker on the realtime activity; the listener holds only that
 * activity reference.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class RealtimeGAltClickListener implements View.OnClickListener {

    final BellRealtimeActivity activity;

    RealtimeGAltClickListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showWeekdayPicker();
    }
}

/*
 * Calls the realtime activity's showTimePicker with argument 1 on each click; the companion
 * listener passes 2 for the other picker.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class RealtimeLoadModeOneClickListener implements View.OnClickListener {

    final BellRealtimeActivity activity;

    RealtimeLoadModeOneClickListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTimePicker(1);
    }
}

/*
 * Calls the realtime activity's showStationPicker on click; the view argument is ignored and no
 * state is kept.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class RealtimeRefreshClickListener implements View.OnClickListener {

    final BellRealtimeActivity activity;

    RealtimeRefreshClickListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showStationPicker();
    }
}

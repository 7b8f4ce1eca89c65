/*
 * Forwards each click to showStationPicker on the realtime activity, keeping no state besides the
 * activity it was built with.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class RealtimeRefreshAltClickListener implements View.OnClickListener {

    final BellRealtimeActivity activity;

    RealtimeRefreshAltClickListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showStationPicker();
    }
}

/*
 * Forwards each click to queryRealtimeStations on the realtime activity; any request and its
 * result handling happen there.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class RealtimeEAltClickListener implements View.OnClickListener {

    final BellRealtimeActivity activity;

    RealtimeEAltClickListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.queryRealtimeStations();
    }
}

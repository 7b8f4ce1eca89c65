/*
 * Starts the activity's queryRealtimeStations on click; the listener adds no state, checks or
 * arguments of its own.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class RealtimeEClickListener implements View.OnClickListener {

    final BellRealtimeActivity activity;

    RealtimeEClickListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.queryRealtimeStations();
    }
}

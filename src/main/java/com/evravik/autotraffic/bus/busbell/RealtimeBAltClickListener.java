/*
 * Calls saveBell on the realtime activity for each click; it keeps no state apart from that
 * activity reference.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class RealtimeBAltClickListener implements View.OnClickListener {

    final BellRealtimeActivity activity;

    RealtimeBAltClickListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveBell();
    }
}

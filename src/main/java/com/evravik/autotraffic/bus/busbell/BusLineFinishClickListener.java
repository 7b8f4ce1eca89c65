/*
 * Closes the owning bus-line activity when the view it is attached to is clicked, with no other
 * effect.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class BusLineFinishClickListener implements View.OnClickListener {

    final BellBusLineActivity activity;

    BusLineFinishClickListener(BellBusLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

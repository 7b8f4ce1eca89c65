/*
 * Forwards a click to the main bell activity's addBell, leaving its isRealtime flag as it is.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class MainBClickListener implements View.OnClickListener {

    final BellMainActivity activity;

    MainBClickListener(BellMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addBell();
    }
}

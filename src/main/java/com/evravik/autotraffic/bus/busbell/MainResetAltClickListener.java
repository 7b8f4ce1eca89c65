/*
 * On click, clears the main activity's isRealtime flag and then calls addBell, so addBell sees the
 * flag false.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class MainResetAltClickListener implements View.OnClickListener {

    final BellMainActivity activity;

    MainResetAltClickListener(BellMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isRealtime = false;
        activity.addBell();
    }
}

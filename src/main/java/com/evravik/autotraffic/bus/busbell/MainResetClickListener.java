/*
 * Sets isRealtime to false before calling addBell on the main activity, so the add runs with the
 * flag already cleared.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class MainResetClickListener implements View.OnClickListener {

    final BellMainActivity activity;

    MainResetClickListener(BellMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isRealtime = false;
        activity.addBell();
    }
}

/*
 * Forwards a click to the main bell activity's exitIfEmpty; the handler itself does nothing else.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class MainCClickListener implements View.OnClickListener {

    final BellMainActivity activity;

    MainCClickListener(BellMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitIfEmpty();
    }
}

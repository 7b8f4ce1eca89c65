package com.evravik.autotraffic.bus.busline;

import android.view.View;

/**
 * Closes the correction screen, discarding what was entered.
 */
class CorrectCancelListener implements View.OnClickListener {
    final BusLineCorrectActivity activity;

    CorrectCancelListener(BusLineCorrectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

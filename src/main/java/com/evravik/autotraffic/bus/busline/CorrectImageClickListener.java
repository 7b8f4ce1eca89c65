package com.evravik.autotraffic.bus.busline;

import android.view.View;

/**
 * The photo button: asks camera or gallery; the picture comes back to
 * BusLineCorrectActivity.onActivityResult.
 */
class CorrectImageClickListener implements View.OnClickListener {
    final BusLineCorrectActivity activity;

    CorrectImageClickListener(BusLineCorrectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.imageHelper.showPickDialog();
    }
}

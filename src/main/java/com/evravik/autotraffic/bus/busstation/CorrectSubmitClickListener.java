/*
 * On click, starts taking a photo through the correction activity's photoHelper; it submits
 * nothing itself.
 */
package com.evravik.autotraffic.bus.busstation;

import android.view.View;

class CorrectSubmitClickListener implements View.OnClickListener {
    final BusStationCorrectActivity activity;

    CorrectSubmitClickListener(BusStationCorrectActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.photoHelper.takePhoto();
    }
}

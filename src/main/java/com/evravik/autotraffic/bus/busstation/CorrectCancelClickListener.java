package com.evravik.autotraffic.bus.busstation;

import android.view.View;

class CorrectCancelClickListener implements View.OnClickListener {
    final BusStationCorrectActivity activity;

    CorrectCancelClickListener(BusStationCorrectActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        // Closes the correction screen and discards whatever was entered.
        activity.finish();
    }
}

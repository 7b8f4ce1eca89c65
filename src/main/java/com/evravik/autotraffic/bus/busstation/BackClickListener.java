package com.evravik.autotraffic.bus.busstation;

import android.view.View;

/**
 * Closes the nearby station map.
 */
class BackClickListener implements View.OnClickListener {

    final NearBusStationMapActivity activity;

    BackClickListener(NearBusStationMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

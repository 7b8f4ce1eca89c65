/*
 * Empties the station name field and requests focus on it, leaving it ready for new input;
 * bindListeners attaches it to the clear button.
 */
package com.evravik.autotraffic.bus.busstation;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final BusStationQueryController controller;

    ClearInputClickListener(BusStationQueryController controller1) {
        controller = controller1;
    }

    @Override
    public void onClick(View view) {
        controller.activity.stationNameText.setText(null);
        controller.activity.stationNameText.requestFocus();
    }
}

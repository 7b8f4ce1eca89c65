/*
 * Closes the query screen: on click it finishes the controller's activity; bindListeners attaches
 * it to the nearby layout.
 */
package com.evravik.autotraffic.bus.busstation;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final BusStationQueryController controller;

    BackClickListener2(BusStationQueryController controller1) {
        controller = controller1;
    }

    @Override
    public void onClick(View view) {
        controller.activity.finish();
    }
}

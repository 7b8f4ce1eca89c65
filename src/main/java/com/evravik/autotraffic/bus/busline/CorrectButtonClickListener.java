/*
 * Opens BusLineCorrectActivity with the first summary from the controller's station data source
 * passed as "param1".
 */
package com.evravik.autotraffic.bus.busline;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;

class CorrectButtonClickListener implements View.OnClickListener {
    final BusLineController controller;

    CorrectButtonClickListener(BusLineController paramBusLineController) {
        controller = paramBusLineController;
    }

    public void onClick(View paramView) {
        // Relies on stationDataSource having been set by initStationDataSource; this listener does
        // not create it.
        String str = controller.stationDataSource.getSummary(0);
        Bundle localBundle = new Bundle();
        localBundle.putString("param1", str);
        UserApp.openActivity(controller.activity, BusLineCorrectActivity.class, false,
                localBundle);
    }
}

/*
 * Handles a tap on a stop in the line list by querying that stop's lines in the user's city.
 */
package com.evravik.autotraffic.bus.busline;

import android.view.View;
import android.widget.AdapterView;

import com.evravik.autotraffic.bus.BusStopItem;
import com.evravik.core.user.UserApp;

class StationItemClickListener implements AdapterView.OnItemClickListener {
    final BusLineController controller;

    StationItemClickListener(BusLineController paramBusLineController) {
        controller = paramBusLineController;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt,
                            long paramLong) {
        // The tap position indexes the adapter's stations list, which showLine filled from the
        // controller's stations, so it matches the row shown.
        BusStopItem localBusStopItem = (BusStopItem) controller.stationAdapter.stations
                .get(paramInt);
        controller.stationAdapter.queryStations(localBusStopItem.stationName,
                UserApp.getApp().getCityId());
    }
}

/*
 * Handles a pick in the station selection dialog. It stores the chosen station's id and name on
 * the controller, shows the name in the input field, closes the dialog and queries that station's
 * bus lines in the current city.
 */
package com.evravik.autotraffic.bus.busstation;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.evravik.core.user.UserApp;

import java.util.Map;

class StationItemClickListener2 implements AdapterView.OnItemClickListener {
    final BusStationQueryController controller;

    private final Dialog dialog;

    StationItemClickListener2(BusStationQueryController controller1, Dialog dialog1) {
        controller = controller1;
        dialog = dialog1;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // Each list item must be a map with both station_id and station_name present, since both
        // are read with toString.
        controller.selectedStationId = ((Map) parent
                .getItemAtPosition(position)).get("station_id").toString();
        controller.selectedStationName = ((Map) parent
                .getItemAtPosition(position)).get("station_name").toString();
        controller.activity.stationNameText.setText(null);
        controller.activity.stationNameText.setText(controller.selectedStationName);
        dialog.dismiss();
        controller.queryBusLines(controller.activity, UserApp.getApp().getCityId(),
                controller.selectedStationName, controller.selectedStationId);
    }
}

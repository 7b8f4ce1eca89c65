/*
 * Handles a pick in the station dialog. The type given at construction decides whether the row
 * fills the controller's start or end station number and name; these are saved to preferences and
 * shown on screen before the dialog closes.
 */
package com.evravik.autotraffic.coach;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.evravik.core.user.UserApp;

import java.util.Map;

class StationPickListener implements AdapterView.OnItemClickListener {
    final CoachSearchController controller;

    private final String stationType;
    private final Dialog dialog;

    StationPickListener(CoachSearchController controller, String type, Dialog dialog) {
        this.controller = controller;
        this.stationType = type;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Type "1" writes the start fields and shows the name in dateText, the view
        // restoreSavedState also fills from the saved start station.
        if (stationType.equals("1")) {
            // Each row is a map with stationno and stationname. The placeholder row that
            // StationQueryCallback adds for start queries has both as empty strings, so choosing
            // it stores blanks.
            controller.startStationNo = ((Map) parent
                    .getItemAtPosition(position)).get("stationno").toString();
            controller.startStationName = ((Map) parent.getItemAtPosition(position))
                    .get("stationname").toString();
            UserApp.getApp().putPref("",
                    controller.startStationNo);
            UserApp.getApp().putPref("startSta", controller.startStationName);
            controller.activity.dateText.setText(controller.startStationName);
            dialog.dismiss();
        } else if (stationType.equals("2")) {
            controller.endStationNo = ((Map) parent
                    .getItemAtPosition(position)).get("stationno").toString();
            controller.endStationName = ((Map) parent.getItemAtPosition(position))
                    .get("stationname").toString();
            UserApp.getApp().putPref("",
                    controller.endStationNo);
            UserApp.getApp().putPref("", controller.endStationName);
            controller.activity.timeText.setText(controller.endStationName);
            dialog.dismiss();
        }
    }
}

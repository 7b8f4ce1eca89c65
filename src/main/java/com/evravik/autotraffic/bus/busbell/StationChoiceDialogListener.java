/*
 * Records the tapped index as selectedStation, closes the dialog and passes the station name at
 * that index to setStation with two empty strings, so the list must have at least which + 1
 * entries.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.DialogInterface;

import java.util.List;

class StationChoiceDialogListener implements DialogInterface.OnClickListener {

    final BellRealtimeActivity activity;
    private final List stations;

    StationChoiceDialogListener(BellRealtimeActivity activity, List stations) {
        this.activity = activity;
        this.stations = stations;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedStation = which;
        dialog.dismiss();
        activity.setStation(((String) stations.get(which)).toString(), "", "");
    }
}

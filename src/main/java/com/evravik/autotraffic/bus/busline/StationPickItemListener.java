/*
 * Handles a tap in the station picker. The dialog closes, then the tapped Map's "station_name" and
 * "station_id" go, with the current city id, to StationListAdapter.queryLinesByStation.
 */
package com.evravik.autotraffic.bus.busline;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.evravik.core.user.UserApp;

import java.util.Map;

/**
 * A station picked in the picker: the dialog closes and the lines through it are queried.
 */
class StationPickItemListener implements AdapterView.OnItemClickListener {
    final StationListAdapter owner;
    private final Dialog dialog;

    StationPickItemListener(StationListAdapter owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Map station = (Map) parent.getItemAtPosition(position);
        dialog.dismiss();
        // toString throws NullPointerException if the map lacks either key.
        owner.queryLinesByStation(UserApp.getApp().getCityId(), station.get("station_name").toString(),
                station.get("station_id").toString());
    }
}

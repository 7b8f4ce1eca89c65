package com.evravik.autotraffic.bus.busline;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.bus.BusStopItem;

/**
 * The views of one stop row of StationListAdapter; direction is the stop type the row was made
 * for, so a recycled row is reused only for a stop of the same type.
 */
class StationViewHolder {
    final StationListAdapter adapter;
    int direction;
    TextView nameView;
    ImageView markerView;
    ImageView stopIcon;
    TextView statusView;
    ImageView leftIcon;
    ImageView rightIcon;
    TextView indexView;
    RelativeLayout contentLayout;
    RelativeLayout timeLayout;

    StationViewHolder(StationListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Shows the stop: its name, the marker when it is the station the line was opened for, and
     * the buses entering or leaving it when real-time data marked any.
     */
    void bind(BusStopItem item, String markedStation, int position) {
        direction = item.direction;
        nameView.setText(item.stationName);
        boolean marked = markedStation != null && markedStation.equals(item.stationName);
        markerView.setVisibility(marked ? View.VISIBLE : View.INVISIBLE);
        if (item.enterCount > 0 || item.leaveCount > 0) {
            String status = "";
            if (item.enterCount > 0)
                status = item.enterCount + "车进站";
            if (item.leaveCount > 0)
                status = status + (status.length() > 0 ? " " : "") + item.leaveCount + "车离站";
            statusView.setText(status);
            statusView.setVisibility(View.VISIBLE);
            stopIcon.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
            stopIcon.setVisibility(View.INVISIBLE);
            timeLayout.setVisibility(View.GONE);
        }
    }
}

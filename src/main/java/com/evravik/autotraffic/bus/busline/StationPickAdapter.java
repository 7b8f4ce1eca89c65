/*
 * Adapter for the station picker dialog. Each item is a Map with "station_name" and an optional
 * "desc", shown in a dialog_station row. Whether the distance column appears depends on
 * owner.stationsWithDesc, read from StationListAdapter; when it is zero, the column is hidden on
 * every row.
 */
package com.evravik.autotraffic.bus.busline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evravik.autotraffic.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the station picker (StationListAdapter.showStationPicker): the station name, and its
 * "desc" (distance) when any candidate has one.
 */
class StationPickAdapter extends BaseAdapter {
    final StationListAdapter owner;
    private final List items;

    StationPickAdapter(StationListAdapter owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the ListView offers no recycled one. Each branch below
        // resets the distance view's visibility, so a recycled row never keeps a stale distance
        // visible.
        if (convertView == null)
            convertView = LayoutInflater.from(owner.context).inflate(R.layout.dialog_station, null);
        TextView nameText = (TextView) convertView.findViewById(R.id.fav_station_name);
        TextView distanceText = (TextView) convertView.findViewById(R.id.distance);
        // Items are used as raw Maps; an item of another type throws ClassCastException here.
        Map map = (Map) items.get(position);
        nameText.setText((String) map.get("station_name"));
        // No desc at all: distances are GONE; rows without one are INVISIBLE to keep names aligned.
        if (owner.stationsWithDesc == 0)
            distanceText.setVisibility(View.GONE);
        else if (map.get("desc") != null && !map.get("desc").equals("")) {
            distanceText.setVisibility(View.VISIBLE);
            distanceText.setText((String) map.get("desc"));
        } else
            distanceText.setVisibility(View.INVISIBLE);
        return convertView;
    }
}

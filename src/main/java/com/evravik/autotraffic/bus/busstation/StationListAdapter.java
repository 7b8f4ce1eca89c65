/*
 * Backs the station dialog's list with the station maps from showStationDialog, one row per map.
 * Each row shows station_name and, depending on nearbyStationCount and the row's desc, a distance
 * text. Rows are inflated from the controller's activity or reused from convertView.
 */
package com.evravik.autotraffic.bus.busstation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evravik.autotraffic.R;

import java.util.List;
import java.util.Map;

class StationListAdapter extends BaseAdapter {
    private final List items;
    final BusStationQueryController controller;

    StationListAdapter(BusStationQueryController controller1, List list) {
        controller = controller1;
        items = list;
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
        // Reused rows skip inflation, so every field below is rewritten on each call.
        if (convertView == null)
            convertView = LayoutInflater.from(controller.activity).inflate(
                    R.layout.dialog_station, null);
        TextView stationNameText = (TextView) convertView
                .findViewById(R.id.fav_station_name);
        TextView distanceText = (TextView) convertView
                .findViewById(R.id.distance);
        Map map = (Map) items.get(position);
        stationNameText.setText((String) map.get("station_name"));
        // If no row has a desc, the field is removed from the layout. If this row has one, it is
        // shown. Otherwise it is made invisible but keeps its space.
        if (controller.nearbyStationCount == 0)
            distanceText.setVisibility(View.GONE);
        else if (map.get("desc") != null && !map.get("desc").equals("")) {
            distanceText.setVisibility(View.VISIBLE);
            distanceText.setText((String) map.get("desc"));
        } else
            distanceText.setVisibility(View.INVISIBLE);
        return convertView;
    }
}

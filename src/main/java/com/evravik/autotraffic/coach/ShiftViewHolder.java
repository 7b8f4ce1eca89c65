/*
 * Holds the child views of one shift row so ShiftListAdapter.getView can rebind a recycled row
 * without further findViewById calls. The holder is stored as the row's tag, and it also keeps a
 * reference to its adapter.
 */
package com.evravik.autotraffic.coach;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ShiftViewHolder {
    ImageView leftIcon;
    ImageView rightIcon;
    TextView startTimeView;
    TextView arriveTimeView;
    TextView startStationView;
    TextView endStationView;
    TextView byWayOfView;
    TextView priceView;
    TextView typeView;
    TextView surplusView;
    RelativeLayout cardLayout;
    RelativeLayout soldOutLayout;
    View overlayView;
    final ShiftListAdapter adapter;

    public ShiftViewHolder(ShiftListAdapter adapter) {
        this.adapter = adapter;
    }
}

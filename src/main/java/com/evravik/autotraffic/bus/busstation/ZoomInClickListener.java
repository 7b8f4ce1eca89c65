/*
 * Zooms the map in one level per tap and stops at the maximum.
 */
package com.evravik.autotraffic.bus.busstation;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class ZoomInClickListener implements View.OnClickListener {

    final NearBusStationMapActivity activity;

    ZoomInClickListener(NearBusStationMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mapView.getZoomLevel() < activity.mapView.getMaxZoomLevel())
            activity.mapView.getController().setZoom(activity.mapView.getZoomLevel() + 1.0F);
        // Checked after the change, so the toast appears on the tap that reaches the maximum and
        // on every tap after it.
        if (activity.mapView.getZoomLevel() == activity.mapView.getMaxZoomLevel())
            MyApp.showToast(activity, "已放大到最大级别");
    }
}

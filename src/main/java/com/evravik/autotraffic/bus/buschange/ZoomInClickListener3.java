/*
 * Zooms the map in by one level per click and tells the user when the maximum level is reached.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class ZoomInClickListener3 implements View.OnClickListener {
    final SelectMyHomeActivity activity;

    ZoomInClickListener3(SelectMyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mapView.getZoomLevel() < activity.mapView.getMaxZoomLevel()) {
            activity.mapView.getController().setZoom(activity.mapView.getZoomLevel() + 1);
        }
        // This is checked after zooming, so the click that reaches the maximum shows the toast, as
        // does any click made while already there.
        if (activity.mapView.getZoomLevel() == activity.mapView.getMaxZoomLevel()) {
            MyApp.showToast(activity, "已放大到最大级别");
        }
    }
}

/*
 * Zooms the map out by one level per click and tells the user when the minimum level is reached.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class ZoomOutClickListener3 implements View.OnClickListener {
    final SelectMyHomeActivity activity;

    ZoomOutClickListener3(SelectMyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Steps down while the level is at least 1. The toast check compares against
        // getMinZoomLevel, so at level 4 with a minimum of 3, one click gives level 3 and shows
        // the toast.
        if (activity.mapView.getZoomLevel() >= 1) {
            activity.mapView.getController().setZoom(activity.mapView.getZoomLevel() - 1);
        }
        if (activity.mapView.getZoomLevel() == activity.mapView.getMinZoomLevel()) {
            MyApp.showToast(activity, "已缩小到最大级别");
        }
    }
}

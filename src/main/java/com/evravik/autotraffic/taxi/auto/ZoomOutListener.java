/*
 * Zooms the map out by one level when the current level is at least 1. If the level read
 * afterwards equals the map's minimum, it shows a toast, so the click that reaches the minimum
 * shows it.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class ZoomOutListener implements View.OnClickListener {
    final TaxiAutoCallController owner;

    ZoomOutListener(TaxiAutoCallController controller) {
        this.owner = controller;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.activity.mapView.getZoomLevel() >= 1F) {
            this.owner.activity.mapView.getController().setZoom(
                    this.owner.activity.mapView.getZoomLevel() - 1F);
        }
        if (this.owner.activity.mapView.getZoomLevel() == this.owner.activity.mapView
                .getMinZoomLevel()) {
            MyApp.showToast(this.owner.activity, "已缩小到最大级别");
        }
    }

}

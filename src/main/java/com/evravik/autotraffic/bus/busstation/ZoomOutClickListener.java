/*
 * Zooms the nearby-stations map out by one level and toasts once the map is at its minimum zoom
 * level.
 */
package com.evravik.autotraffic.bus.busstation;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class ZoomOutClickListener implements View.OnClickListener {
    final NearBusStationMapActivity mapActivity;

    ZoomOutClickListener(NearBusStationMapActivity activity1) {
        mapActivity = activity1;
    }

    @Override
    public void onClick(View view) {
        // Zooms out only from level 1 or above. The check below reads the new level, so at the
        // minimum plus one, a single click both zooms out and toasts.
        if (mapActivity.mapView.getZoomLevel() >= 1.0F)
            mapActivity.mapView.getController().setZoom(mapActivity.mapView.getZoomLevel() - 1F);
        if (mapActivity.mapView.getZoomLevel() == mapActivity.mapView.getMinZoomLevel())
            MyApp.showToast(mapActivity, "已缩小到最大级别");
    }
}

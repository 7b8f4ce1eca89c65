/*
 * Zooms the route map in by one level per click and shows a toast once the map is at its highest
 * level.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class ZoomInClickListener implements View.OnClickListener
{
    final RouteMapController owner;
    ZoomInClickListener(RouteMapController owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(View v)
    {
        // With maximum M, a click at M-1 sets M and the toast below shows on that same click; at
        // M, only the toast appears.
        if (owner.mapView.getZoomLevel() < owner.mapView.getMaxZoomLevel()) {
            owner.mapView.getController().setZoom(
                    owner.mapView.getZoomLevel() + 1);
        }
        if (owner.mapView.getZoomLevel() == owner.mapView.getMaxZoomLevel()) {
            MyApp.showToast(owner.activity, "已放大到最大级别");
        }
    }
}

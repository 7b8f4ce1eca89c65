/*
 * Zooms the route map out by one level per click and shows a toast when the level equals the map's
 * minimum.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class ZoomOutClickListener implements View.OnClickListener
{
    final RouteMapController owner;
    ZoomOutClickListener(RouteMapController owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(View v)
    {
        // Only levels of 1 or more are lowered, so a click at 1 asks for level 0, and a click at 0
        // leaves the zoom unchanged.
        if (owner.mapView.getZoomLevel() >= 1) {
            owner.mapView.getController().setZoom(
                    owner.mapView.getZoomLevel() - 1);
        }
        // The check runs after the change, so the toast appears on the click that reaches the
        // minimum.
        if (owner.mapView.getZoomLevel() == owner.mapView.getMinZoomLevel()) {
            MyApp.showToast(owner.activity, "已缩小到最大级别");
        }
    }
}

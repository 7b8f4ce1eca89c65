/*
 * Centres the route map on the device's last known position when the locate button is pressed.
 * mapView is animated there.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.main.MyApp;

class LocateClickListener implements View.OnClickListener
{
    final RouteMapController owner;

    LocateClickListener(RouteMapController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        BDLocation currentLocation = MyApp.getInstance().getLastLocation();
        // With no fix yet from MyApp, a long toast reports that locating failed and the map stays
        // put.
        if (currentLocation == null) {
            MyApp.showGlobalLongToast("定位失败");
            return;
        }
        // Degrees are scaled by 1E6 and truncated for GeoPoint; for example, 30.5 becomes
        // 30500000.
        int clat = (int) (currentLocation.getLatitude() * (1E6));
        int clng = (int) (currentLocation.getLongitude() * (1E6));
        GeoPoint gp = new GeoPoint(clat, clng);
        // Only the centre moves; unlike initMap, no location overlay is added here.
        owner.mapView.getController().animateTo(gp);
    }
}

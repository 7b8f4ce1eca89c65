/*
 * On click, moves the map to the last known location, or shows a location-failed toast when there
 * is none.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.main.MyApp;

class MyLocationClickListener implements View.OnClickListener {
    final SelectMyHomeActivity activity;

    MyLocationClickListener(SelectMyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The popup is hidden first, even when no location is available.
        activity.popup.hidePop();
        BDLocation loc = MyApp.getInstance().getLastLocation();
        if (loc != null) {
            // Degrees are multiplied by 1e6 and truncated to int, because GeoPoint works in
            // microdegrees.
            int latitude = (int) ( loc.getLatitude() * 1e6);
            int longitude = (int) (loc.getLongitude() * 1e6);

            GeoPoint localPoint = new GeoPoint(latitude, longitude);
            activity.mapView.getController().animateTo(localPoint);
        } else {
            MyApp.showGlobalLongToast("定位失败");
        }
    }
}

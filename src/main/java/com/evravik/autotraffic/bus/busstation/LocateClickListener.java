/*
 * Recenters the nearby-stations map on the last known location, or shows a global toast reporting
 * the failure when no location exists yet.
 */
package com.evravik.autotraffic.bus.busstation;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.main.MyApp;

class LocateClickListener implements View.OnClickListener {
    final NearBusStationMapActivity mapActivity;

    LocateClickListener(NearBusStationMapActivity activity1) {
        mapActivity = activity1;
    }

    @Override
    public void onClick(View view) {
        BDLocation location = MyApp.getInstance().getLastLocation();
        if (location != null) {
            // Degrees are multiplied by 1E6 and truncated to int, as GeoPoint expects, so 116.404
            // becomes 116404000.
            int x = (int) (location.getLatitude() * 1E6D);
            int y = (int) (location.getLongitude() * 1E6D);
            GeoPoint point = new GeoPoint(x, y);
            mapActivity.mapView.getController().animateTo(point);
        } else {
            MyApp.showGlobalLongToast("定位失败");
        }
    }
}

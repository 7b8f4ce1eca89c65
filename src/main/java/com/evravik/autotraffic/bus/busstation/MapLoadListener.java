/*
 * Map view callbacks for the nearby-station map; only the load-finished event does anything, and
 * the others are empty.
 */
package com.evravik.autotraffic.bus.busstation;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.evravik.autotraffic.main.MyApp;

class MapLoadListener implements MKMapViewListener {

    final NearBusStationMapActivity activity;

    MapLoadListener(NearBusStationMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClickMapPoi(MapPoi poi) {

    }

    @Override
    public void onGetCurrentMap(Bitmap bitmap) {

    }

    @Override
    public void onMapAnimationFinish() {

    }

    @Override
    public void onMapLoadFinish() {
        // showStations reads the last location without checking it, so stations are drawn only
        // when a fix exists; otherwise a short location-failed toast appears.
        if (MyApp.getInstance().getLastLocation() != null)
            activity.showStations();
        else
            MyApp.showShortToast("定位失败");
    }

    @Override
    public void onMapMoveFinish() {

    }
}

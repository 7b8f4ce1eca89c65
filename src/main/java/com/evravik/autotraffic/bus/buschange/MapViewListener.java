/*
 * Reacts to map events in SelectMyHomeActivity. After the map loads, it centres on the last known
 * location and looks up that point's address. After each pan it looks up the address at the new
 * map centre. All other callbacks do nothing.
 */
package com.evravik.autotraffic.bus.buschange;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.main.MyApp;

class MapViewListener implements MKMapViewListener {
    final SelectMyHomeActivity activity;

    MapViewListener(SelectMyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapMoveFinish() {
        // Lookups after a pan run only while the address bar is visible. A successful POI search
        // hides the bar, so panning then stops updating the address.
        if( activity.addressBar.getVisibility()!=View.GONE )
            activity.loadAddressAt(activity.mapView.getMapCenter());
    }

    @Override
    public void onClickMapPoi(MapPoi arg0) {

    }

    @Override
    public void onGetCurrentMap(Bitmap bitmap) {

    }

    @Override
    public void onMapAnimationFinish() {

    }

    @Override
    public void onMapLoadFinish() {
        if(MyApp.getInstance().getLastLocation() != null) {
            BDLocation loc = MyApp.getInstance().getLastLocation();
            double longitude = loc.getLongitude();
            double latitude = loc.getLatitude();

            // GeoPoint takes latitude first, both in microdegrees, so the values are scaled by 1e6
            // and truncated.
            GeoPoint localPoint = new GeoPoint((int)( latitude * 1e6),(int)( longitude * 1e6));
            activity.mapView.getController().animateTo(localPoint);
            activity.loadAddressAt(localPoint);
        } else {
            // With no location fix the map keeps its default view and no address is looked up.
            MyApp.showGlobalLongToast("定位失败");
        }
    }
}

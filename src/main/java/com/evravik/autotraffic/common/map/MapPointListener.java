/*
 * Reacts to map view events for the picker. Once the map loads it jumps to the last known
 * location, and after every pan it asks for the address at the new centre. Other map events are
 * ignored.
 */
package com.evravik.autotraffic.common.map;

import android.graphics.Bitmap;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.main.MyApp;

class MapPointListener implements MKMapViewListener {
	final SelectMapPointActivity activity;
	
	MapPointListener(SelectMapPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickMapPoi(MapPoi arg0) {
	}
	@Override
	public void onGetCurrentMap(Bitmap arg0) {
	}
	@Override
	public void onMapAnimationFinish() {
	}
	@Override
	public void onMapLoadFinish() {
		if (MyApp.getInstance().getLastLocation() != null) {
			BDLocation mylocation = MyApp.getInstance().getLastLocation();
			double selectlocationlon = mylocation.getLongitude(), selectlocationlat = mylocation.getLatitude();
			// GeoPoint takes integer microdegrees, latitude first: 39.915 becomes 39915000.
			GeoPoint p = new GeoPoint((int) (selectlocationlat * 1e6), (int) (selectlocationlon * 1e6));
			activity.mapView.getController().animateTo(p);
			activity.reverseGeocode(p);
		} else {
			MyApp.showGlobalLongToast("定位失败");
		}
	}
	@Override
	public void onMapMoveFinish() {
		// Each finished move starts a new reverse geocode, which shows the progress dialog until
		// the search listener dismisses it.
		activity.reverseGeocode(activity.mapView.getMapCenter());
	}
}

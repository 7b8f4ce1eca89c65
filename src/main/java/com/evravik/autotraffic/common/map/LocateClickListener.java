/*
 * Handles a tap on the locate control of SelectNearbyStationActivity. It puts a marker at the
 * app's last known location, centres the map there and starts the nearby-station search. With no
 * location yet, it only shows a "location failed" toast.
 */
package com.evravik.autotraffic.common.map;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.main.MyApp;

class LocateClickListener implements View.OnClickListener {
	final SelectNearbyStationActivity activity;

	LocateClickListener(SelectNearbyStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		BDLocation bdLocation = MyApp.getInstance().getLastLocation();

		if (bdLocation == null) {
			MyApp.showGlobalLongToast("定位失败");
		} else {
			// The overlay is created on the first tap and reused after that; later taps only
			// replace its data.
			if (activity.locationOverlay == null) {
				activity.locationOverlay = new MyLocationOverlay(
						activity.mapView);
			}
			LocationData myLocationData = new LocationData();
			myLocationData.latitude = bdLocation.getLatitude();
			myLocationData.longitude = bdLocation.getLongitude();
			myLocationData.direction = 2.0f;
			activity.locationOverlay.setData(myLocationData);
			// Clearing the overlays first leaves the location marker as the only overlay when
			// searchNearbyStations runs.
			activity.mapView.getOverlays().clear();
			activity.mapView.getOverlays().add(activity.locationOverlay);
			activity.mapView.refresh();
			// GeoPoint takes microdegrees, so a latitude of 39.915 becomes 39915000; the int cast
			// drops any further digits.
			activity.mapView.getController().animateTo(
					new GeoPoint((int) (myLocationData.latitude * 1e6),
							(int) (myLocationData.longitude * 1e6)));

			activity.searchNearbyStations();
		}
	}
}

/*
 * Recenters the map on the last known location when clicked, or shows a long "定位失败" toast when no
 * location is available.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.main.MyApp;

class LocateClickListener2 implements View.OnClickListener {
	
	final IWhereMapActivity activity;
	
	LocateClickListener2(IWhereMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BDLocation loc = MyApp.getInstance().getLastLocation();
		if (loc != null) {
			// Degrees times 1e6, truncated to int, give the E6 integers GeoPoint expects; for
			// example 31.2304 becomes 31230400.
			int lat = (int) (loc.getLatitude() * 1e6);
			int lng = (int) (loc.getLongitude() * 1e6);
			
			GeoPoint point = new GeoPoint(lat, lng);
			activity.mapView.getController().animateTo(point);
			
		} else {
			MyApp.showGlobalLongToast("定位失败");
		}
	}
}

/*
 * Moves the picker's map back to the app's last known location when the locate button is tapped.
 */
package com.evravik.autotraffic.common.map;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.main.MyApp;

/**
 * 定位按钮监听器
 *
 */
class MapPointLocateListener implements View.OnClickListener {
	final SelectMapPointActivity activity;

	MapPointLocateListener(SelectMapPointActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		BDLocation lastLocation = MyApp.getInstance().getLastLocation();
		// 尚未定位成功时不移动地图
		if (lastLocation == null) {
			return;
		}
		double lat = lastLocation.getLatitude();
		double lng = lastLocation.getLongitude();
		// Degrees are scaled by 1E6 and truncated toward zero, so 116.3971289 gives 116397128.
		// This handler only moves the map and requests no address itself.
		int latitude = (int)(lat * 1E6);
		int longitude = (int)(lng * 1E6);
		GeoPoint point = new GeoPoint(latitude, longitude);
		activity.mapView.getController().animateTo(point);
	}
}

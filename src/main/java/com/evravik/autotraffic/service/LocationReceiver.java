/*
 * Takes each fix from the location client and stores it on MyApp. It fills the address either from
 * the fix itself or through a reverse geocode. Then it broadcasts a custom action so other parts
 * of the app can react.
 */
package com.evravik.autotraffic.service;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.main.MyApp;

class LocationReceiver implements BDLocationListener {
	final LocationThread locationThread;

	LocationReceiver(LocationThread locationThread) {
		this.locationThread = locationThread;
	}

	@Override
	public void onReceiveLocation(BDLocation location) { // 在接收定位信息入口
		// A null fix is dropped, and no broadcast is sent.
		if (location != null) {
			MyApp.logDebug2("当前坐标：" + location.getLatitude() + "," + location.getLongitude() + ",定位精度：" + location.getRadius() + ",地址："
					+ location.getAddrStr() + "，定位类型：" + location.getLocType());
			MyApp.getInstance().setLastLocation(location);
			// Fixes of type 161 supply their own address. Every other type is sent to reverse
			// geocoding.
			if (location.getLocType() == 161) {
				MyApp.getInstance().setAddress(location.getAddrStr());
			} else {
				double longitude = location.getLongitude();
				double latitude = location.getLatitude();
				// Degrees become integer millionths: latitude 30.5 gives 30500000. The int cast
				// drops any digits past six decimal places.
				GeoPoint pt = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6)); // 根据经纬度查询地址
				locationThread.service.reverseGeocode(pt);
			}
			Intent intent = new Intent();
			intent.setAction("android.intent.action.EVRAVIK_RECEIVE_LOCATION");
			// The broadcast is sent at once. On the geocode path, the address is only updated
			// later, by GeocodeListener.
			locationThread.service.sendBroadcast(intent);
		}
	}
}

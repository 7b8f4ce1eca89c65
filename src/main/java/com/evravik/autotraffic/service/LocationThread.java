/*
 * Configures and starts the service's location client on a separate thread. It needs
 * service.locationClient to be set first, which startLocation does before calling start().
 */
package com.evravik.autotraffic.service;

import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

class LocationThread extends Thread {
	final BasicService service;

	LocationThread(BasicService service) {
		this.service = service;
	}

	@Override
	public void run() {
		LocationClientOption locationOption = new LocationClientOption();
		locationOption.setLocationMode(LocationMode.Hight_Accuracy); // 定位模式：高精度
		locationOption.setOpenGps(false); // 不开启gps
		locationOption.setCoorType("bd09ll"); // 设置坐标类型
		// 1000 × 20 = 20000 ms, so a new fix is requested every 20 seconds.
		locationOption.setScanSpan(1000 * 20); // 设置发起定位请求的间隔时间为20s
		locationOption.setIsNeedAddress(true);
		locationOption.setNeedDeviceDirect(false); // 不需要手机机头的方向
		service.locationClient.setLocOption(locationOption);
		// The listener gets this thread so that LocationReceiver can reach the service through it.
		service.locationClient.registerLocationListener(new LocationReceiver(this));
		service.locationClient.start();
	}
}

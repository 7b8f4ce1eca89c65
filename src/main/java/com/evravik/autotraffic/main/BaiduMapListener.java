/*
 * Implements the map SDK's general listener with empty callbacks, so network and permission error
 * codes are ignored.
 */
package com.evravik.autotraffic.main;

import com.baidu.mapapi.MKGeneralListener;

public class BaiduMapListener implements MKGeneralListener {

	@Override
	public void onGetNetworkState(int iError) {
	}

	@Override
	public void onGetPermissionState(int iError) {
	}

}

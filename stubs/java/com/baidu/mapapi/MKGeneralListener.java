// Stand-in for the Baidu map SDK 2.x MKGeneralListener: the engine's network and key-check callbacks.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}

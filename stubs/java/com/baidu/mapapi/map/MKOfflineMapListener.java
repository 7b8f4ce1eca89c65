// Stand-in for the Baidu map SDK 2.x MKOfflineMapListener: told of offline map changes (type MKOfflineMap.TYPE_DOWNLOAD_UPDATE, state = the city id).
package com.baidu.mapapi.map;

public interface MKOfflineMapListener {
	void onGetOfflineMapState(int type, int state);
}

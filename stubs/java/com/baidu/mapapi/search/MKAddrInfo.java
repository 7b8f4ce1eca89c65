// Stand-in for the Baidu map SDK 2.x MKAddrInfo: a reverse-geocoding answer (type 1), its address and the places around.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKAddrInfo {
	public int type;
	public String strAddr;
	public ArrayList<MKPoiInfo> poiList;
}

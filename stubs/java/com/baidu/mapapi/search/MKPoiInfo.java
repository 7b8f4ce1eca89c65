// Stand-in for the Baidu map SDK 2.x MKPoiInfo: one place found by a search (ePoiType 0 place, 1 bus station, 2 bus line, 3 subway station).
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String name;
	public String address;
	public String uid;
	public String postCode;
	public GeoPoint pt;
	public int ePoiType;
}

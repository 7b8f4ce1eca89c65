// Stand-in for the Baidu map SDK 2.x MKOLSearchRecord: an offline map record, a province (cityType 1) with its cities (cityType 2).
package com.baidu.mapapi.map;

import java.util.ArrayList;

public class MKOLSearchRecord {
	public int cityID;
	public String cityName;
	public int cityType;
	/** Bytes to download. */
	public int size;
	public ArrayList<MKOLSearchRecord> childCities;
}

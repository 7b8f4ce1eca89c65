// Stand-in for the Baidu map SDK 2.x MKPoiResult: the current page of a place search.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKPoiResult {
	private final ArrayList<MKPoiInfo> pois;

	MKPoiResult(List<MKPoiInfo> page) {
		this.pois = new ArrayList<MKPoiInfo>(page);
	}

	public int getCurrentNumPois() {
		return pois.size();
	}

	public ArrayList<MKPoiInfo> getAllPoi() {
		return pois;
	}

	public MKPoiInfo getPoi(int index) {
		return pois.get(index);
	}
}

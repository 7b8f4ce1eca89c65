// Stand-in for the Baidu map SDK 2.x MKPlanNode: a route end, by point (or by name, looked up in the city).
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
	public String name;
	public GeoPoint pt;
}

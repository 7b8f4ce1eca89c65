// Stand-in for the Baidu map SDK 2.x driving route plan: the routes of one driving answer.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKRoutePlan {
	private final List<MKRoute> routes;

	MKRoutePlan(List<MKRoute> routes) {
		this.routes = new ArrayList<MKRoute>(routes);
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}
}

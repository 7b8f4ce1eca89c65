/*
 * Orders MKPoiInfo objects by their postCode parsed as an int, ascending. A postCode that is not a
 * decimal integer makes parseInt throw NumberFormatException.
 */
package com.evravik.autotraffic.bus.busstation;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.Comparator;

public class PostCodeComparator implements Comparator {
	final BusStationQueryController controller;

	public PostCodeComparator(BusStationQueryController outer) {
		controller = outer;
	}

	@Override
	public int compare(Object first, Object second) {
		MKPoiInfo firstInfo = (MKPoiInfo) first;
		MKPoiInfo secondInfo = (MKPoiInfo) second;
		// The comparison is numeric, so "9" sorts before "10", unlike string order.
		int i = Integer.parseInt(firstInfo.postCode);
		int j = Integer.parseInt(secondInfo.postCode);
		if (i < j)
			return -1;
		if (i == j)
			return 0;
		return 1;
	}
}

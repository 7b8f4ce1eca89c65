/*
 * Orders service maps by their service_sort strings, compared as text rather than as numbers, so
 * "10" sorts before "9".
 */
package com.evravik.autotraffic.find;

import java.util.Comparator;
import java.util.Map;

public class ServiceSortComparator implements Comparator {

	final FindController findPage;

	public ServiceSortComparator(FindController findController) {
		this.findPage = findController;
	}

	@Override
	public int compare(Object obj, Object obj2) {
		Map map = (Map) obj;
		Map map2 = (Map) obj2;
		return ((String) map.get("service_sort")).compareTo((String) map2.get("service_sort"));
	}
}

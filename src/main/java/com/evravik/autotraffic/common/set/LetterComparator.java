/*
 * Orders city maps by the string stored under a chosen key; showSortedList uses it with Letter in
 * ascending order.
 */
package com.evravik.autotraffic.common.set;

import java.util.Comparator;
import java.util.Map;

public class LetterComparator implements Comparator {
	final OfflineMapController controller;
	private String key;
	private boolean descending;

	public LetterComparator(final OfflineMapController controller, final String key, final boolean descending) {
		super();
		this.controller = controller;
		this.key = key;
		this.descending = descending;
	}

	@Override  // java.util.Comparator
	public int compare(final Object obj1, final Object obj2) {
		Map map1 = (Map)obj1;
		Map map2 = (Map)obj2;

		// A missing or null value counts as the empty string, so such maps sort before any
		// non-empty value in ascending order.
		String str1 = map1.get(key) == null ? "" : ((String)map1.get(key));
		String str2 = map2.get(key) == null ? "" : ((String)map2.get(key));

		// Example: "A" against "B" gives a negative result, and descending turns it positive.
		int result = str1.compareTo(str2);
		if(this.descending) {
			result = -result;
		}

		return result;
	}
}

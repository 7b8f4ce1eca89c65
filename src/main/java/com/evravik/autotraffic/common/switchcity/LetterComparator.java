/*
 * Orders city maps by the string under the given key, treating a missing value as empty so that it
 * sorts first; sortdown reverses the order. Ordering is plain String.compareTo, so a value "#"
 * sorts before "A".
 */
package com.evravik.autotraffic.common.switchcity;

import java.util.Comparator;
import java.util.Map;

public class LetterComparator implements Comparator {
	private String key;

	private boolean sortdown = false;

	public LetterComparator(String key, boolean sortdown) {
		this.key = key;
		this.sortdown = sortdown;
	}

	public int compare(Object o1, Object o2) {
		int flag;
		Map item1 = (Map) o1;
		Map item2 = (Map) o2;
		String value1 = item1.get(key) == null ? "" : (String) item1.get(key);
		String value2 = item2.get(key) == null ? "" : (String) item2.get(key);
		flag = value1.compareTo(value2);
		if (sortdown) {
			flag = -flag;
		}
		return flag;
	}
}

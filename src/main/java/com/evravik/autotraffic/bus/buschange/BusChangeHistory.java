package com.evravik.autotraffic.bus.buschange;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stored transfer queries (BusChangeHistory2 records), newest first. items and historyList
 * are the same list: loadHistory refills it from the buschange_query_history table.
 */
public class BusChangeHistory {
	public static final int MAX_COUNT = 10;
	public List items = new ArrayList();
	public List historyList = items;

	/**
	 * Keeps a queried point (its name and E6 position) as a record; querying the same point again
	 * replaces its record. A blank name keeps nothing.
	 */
	public void add(String city, String name, int lat, int lng) {
		if (name != null && name.trim().length() > 0) {
			new BusChangeHistory2(city, name, "", "BUSCHANGE", String.valueOf(lat),
					String.valueOf(lng), "", "", "").save();
		}
	}

	public void loadHistory() {
		items.clear();
		Object data = UserApp.getApp().getBackendObject(
				new BusChangeHistory2().getTableName() + "?count=" + MAX_COUNT);
		if (data instanceof List) {
			for (Object row : ListUtils.asList(data)) {
				BusChangeHistory2 record = new BusChangeHistory2();
				record.fromMap((Map) row);
				items.add(record);
			}
		}
	}
}

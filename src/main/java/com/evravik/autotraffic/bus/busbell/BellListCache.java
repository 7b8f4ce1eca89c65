/*
 * Holds the bell list as one static map and stores it as JSON. getBellList parses the map on first
 * use from the common cache entry bus_bell_list_data. save stamps last_modified_time with the
 * current millis and then writes the map back. Until getBellList has loaded the map,
 * getLastModifiedTime, toJson, save and countEnabled return nothing useful. isModified compares a
 * caller's time with the stored stamp, and stationNames maps each given ID to the station of the
 * first bell with that ID.
 */
package com.evravik.autotraffic.bus.busbell;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class BellListCache {

	/**
	 * Stays null until getBellList loads it; reset only rewrites the cache entry and leaves this
	 * in-memory map as it is.
	 */
	private static Map bellListData;
	public static Map stationNames = new HashMap(); // <String, String>

	public static Map getBellListData() {
		return bellListData;
	}

	/**
	 * True for a null time or one that differs from the stored stamp; before any load the stamp is
	 * returned as "", so any non-empty time counts as modified.
	 */
	public static boolean isModified(String currentTime) {
		return (currentTime == null) || (!currentTime.equals(getLastModifiedTime()));
	}

	public static String getLastModifiedTime() {
		return bellListData == null ? "" : (String) getBellListData().get("last_modified_time");
	}

	public static void loadStationNames(String ids) {
		if (ids == null || ids.length() == 0)
			return;
		String[] stationIds = ids.split("\\,");
		synchronized (stationNames) {
			for (String stationId : stationIds) {
				stationNames.put(stationId, findStationName(stationId));
			}
		}
	}
	
	public static String toJson() {
		return DataUtils.toJsonString(bellListData);
	}

	private static String findStationName(String id) {
		if (id != null) {
			for (Object o : getBellList()) {
				Map bell = (Map) o;
				if (id.equals(bell.get("ID"))) {
					return (String) bell.get("station");
				}
			}
		}
		return null;
	}

	public static void save() {
		if (bellListData != null) {
			getBellListData().put("last_modified_time", Long.toString(System.currentTimeMillis()));
			String data = toJson();
			MyApp.logDebug2("闹钟列表保存的数据："+data);
			UserApp.getApp().putCommonCache("bus_bell_list_data", (Object) data);
		}
	}

	/**
	 * Loads the map only once; a cached string whose map lacks bell_list, or no string at all, is
	 * replaced by a default with stamp "0" and an empty list.
	 */
	public static List getBellList() {
		if (bellListData == null) {
			Object obj = UserApp.getApp().getCommonCache("bus_bell_list_data");
			if (obj instanceof String) {
				bellListData = (Map) DataUtils.parseJsonToMap((String) obj);
				if (bellListData.get("bell_list") == null) {
					bellListData = (Map) DataUtils.parseJsonToMap("{"
							+ "\"last_modified_time\":"
							+ "\"" + 0 + "\"" +
							",\"bell_list\":[]}");
				}
			} else {
				bellListData = (Map) DataUtils.parseJsonToMap("{" + "\"last_modified_time\":"
						+ "\"" + 0 + "\"" +
						",\"bell_list\":[]}");
			}
		}
		synchronized (bellListData) {
			return (List) bellListData.get("bell_list");
		}
	}

	public static void reset() {
		UserApp.getApp().putCommonCache("bus_bell_list_data", (Object) ("{" + "\"last_modified_time\":" + "\"" + 0 + "\"" + ",\"bell_list\":[]" + "}"));
	}

	public static int countEnabled() {
		int count = 0;
		if (bellListData != null) {
			synchronized (bellListData) {
				List bells = getBellList();
				for (Object o : bells) {
					Map bell = (Map) o;
					Object enabled = bell.get("enabled");
					if ("1".equals(enabled))
						count++;
				}
			}
		}
		return count;
	}
}

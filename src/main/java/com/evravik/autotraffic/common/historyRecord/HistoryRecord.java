package com.evravik.autotraffic.common.historyRecord;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One past query, kept as a record of the table named by getTableName(). The query key is the
 * record id, so saving the same query again replaces the older record.
 */
public class HistoryRecord {
	public String query;
	public String label;
	public String name;
	public String extra;
	public String type;
	public String city;
	public String cityName;
	public String cityCode;
	public String queryCity;
	public String start;
	public String end;
	public String fx;
	public String fy;
	public String endpoint;
	public String place;
	public String serviceType;
	public String stationId;
	public String queryTime;
	public String userId;

	/**
	 * Plain records belong to the common history; subclasses name their own table.
	 */
	public String getTableName() {
		return QueryHistoryHelper.TABLE_COMMON_QUERY_HISTORY;
	}

	/**
	 * "table?cityCode=...&count=n"; a null city code reads the records of every city.
	 */
	public static String buildQueryCmd(String tableName, String cityCode, int count) {
		return tableName + "?cityCode=" + (cityCode == null ? "" : cityCode) + "&count=" + count;
	}

	/**
	 * "table?userId=...&count=n": the records saved by one user.
	 */
	public static String buildUrl(String tableName, String userId, int count) {
		return tableName + "?userId=" + (userId == null ? "" : userId) + "&count=" + count;
	}

	public String getQueryKey() {
		return query != null ? query : getDisplayText();
	}

	public void setQueryKey(String key) {
		this.query = key;
	}

	public String getTitle() {
		return label;
	}

	public void setTitle(String title) {
		this.label = title;
	}

	/**
	 * The name given to the record; records saved with a title only answer the title.
	 */
	public String getName() {
		return name != null ? name : label;
	}

	public String getDisplayText() {
		if (label != null && label.length() > 0)
			return label;
		if (name != null && name.length() > 0)
			return name;
		return query == null ? "" : query;
	}

	public String getServiceType() {
		return serviceType;
	}

	public String getStartName() {
		return start;
	}

	public String getEndName() {
		return end;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setQueryCity(String queryCity) {
		this.queryCity = queryCity;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}

	public Map toMap() {
		Map map = new HashMap();
		map.put("id", getQueryKey());
		map.put("query", query);
		map.put("label", label);
		map.put("name", name);
		map.put("extra", extra);
		// param9 carries the history type, the field the helpers filter on.
		map.put("param9", type);
		map.put("city", city);
		map.put("cityName", cityName);
		map.put("cityCode", cityCode);
		map.put("queryCity", queryCity);
		map.put("start", start);
		map.put("end", end);
		map.put("fx", fx);
		map.put("fy", fy);
		map.put("endpoint", endpoint);
		map.put("place", place);
		map.put("serviceType", serviceType);
		map.put("stationId", stationId);
		map.put("queryTime", queryTime);
		map.put("userId", userId != null ? userId : UserApp.getApp().getUserID());
		return map;
	}

	public void fromMap(Map map) {
		query = DataUtils.toStringValue(map.get("query"));
		label = DataUtils.toStringValue(map.get("label"));
		name = DataUtils.toStringValue(map.get("name"));
		extra = DataUtils.toStringValue(map.get("extra"));
		type = DataUtils.toStringValue(map.get("param9"));
		city = DataUtils.toStringValue(map.get("city"));
		cityName = DataUtils.toStringValue(map.get("cityName"));
		cityCode = DataUtils.toStringValue(map.get("cityCode"));
		queryCity = DataUtils.toStringValue(map.get("queryCity"));
		start = DataUtils.toStringValue(map.get("start"));
		end = DataUtils.toStringValue(map.get("end"));
		fx = DataUtils.toStringValue(map.get("fx"));
		fy = DataUtils.toStringValue(map.get("fy"));
		endpoint = DataUtils.toStringValue(map.get("endpoint"));
		place = DataUtils.toStringValue(map.get("place"));
		serviceType = DataUtils.toStringValue(map.get("serviceType"));
		stationId = DataUtils.toStringValue(map.get("stationId"));
		queryTime = DataUtils.toStringValue(map.get("queryTime"));
		userId = DataUtils.toStringValue(map.get("userId"));
	}

	public void save() {
		UserApp.getApp().requestData(getTableName(), toMap());
	}

	public void delete() {
		Map map = new HashMap();
		map.put("id", getQueryKey());
		map.put("action", "delete");
		UserApp.getApp().requestData(getTableName(), map);
	}
}

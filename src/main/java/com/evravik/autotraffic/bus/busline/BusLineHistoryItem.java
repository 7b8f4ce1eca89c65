package com.evravik.autotraffic.bus.busline;

import com.evravik.autotraffic.common.historyRecord.HistoryRecord;

/**
 * One looked-up bus line (city, line name, direction "0"/"1"), kept in the busline_query_history
 * table. The query key joins the three, so looking the same line up again replaces the record.
 */
public class BusLineHistoryItem extends HistoryRecord {

	public BusLineHistoryItem() {
	}

	public BusLineHistoryItem(String cityName, String lineName, String direction) {
		this.cityName = cityName;
		this.name = lineName;
		this.label = lineName;
		this.extra = direction;
		this.query = cityName + "," + lineName + "," + direction;
		this.serviceType = "SERVES_BUS_LINE";
	}

	@Override
	public String getTableName() {
		return "busline_query_history";
	}

	public String getCityName() {
		return cityName;
	}

	public String getLineName() {
		return name;
	}

	public String getDirection() {
		return extra;
	}
}

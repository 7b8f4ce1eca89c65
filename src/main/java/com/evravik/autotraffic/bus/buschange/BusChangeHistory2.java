/*
 * Holds one bus transfer query as a history record. The constructor stores the city, start and end
 * names, query type, coordinate strings and an extra text, then builds a URL-encoded query string
 * from them. It also tags the record with a fixed service type and table name, and uses the start
 * name as the label.
 */
package com.evravik.autotraffic.bus.buschange;

import com.evravik.autotraffic.common.historyRecord.HistoryRecord;
import com.evravik.core.utils.CommonUtils;

public class BusChangeHistory2 extends HistoryRecord {

	public BusChangeHistory2() {
	}

	public BusChangeHistory2(String city, String start, String end, String type, String fx,
			String endpoint, String fy, String place,String extra) {
		// The query is built from the raw arguments before the setters run; start and end must be
		// non-null because buildQuery trims them.
		this.query = buildQuery(city, start, end, type, fx, endpoint, fy, place);
		this.setCity(city);
		this.setStart(start);
		this.setEnd(end);
		this.label = start;
		this.setType(type);
		this.setFx(fx);
		this.setEndpoint(endpoint);
		this.setFy(fy);
		this.setPlace(place);
		this.setServiceType("SERVES_BUS_CHANGE");
		this.extra = extra;
	}

	/**
	 * Encodes city, the trimmed start, type, fx and endpoint as UTF-8 query parameters, with
	 * endpoint under the fy key.
	 */
	private String buildQuery(String city, String start, String end, String type, String fx,
			String endpoint, String fy, String place) {
		start = start.trim();
		end = end.trim();
		return "city=" + CommonUtils.urlEncode(city, "utf-8") + "&start="
				+ CommonUtils.urlEncode(start, "utf-8") + "&qtype=" + CommonUtils.urlEncode(type, "utf-8")
				+ "&fx=" + CommonUtils.urlEncode(fx, "utf-8") + "&fy="
				+ CommonUtils.urlEncode(endpoint, "utf-8");
	}

	@Override
	public String getTableName() {
		return "buschange_query_history";
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getStart() {
		return start;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	/**
	 * getLat reads fx and getLng reads endpoint, the two values the query string carries as fx and
	 * fy.
	 */
	public String getLat() {
		return fx;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLng() {
		return endpoint;
	}

	public void setFx(String fx) {
		this.fx = fx;
	}

	public String getCity() {
		return cityName;
	}

	public void setFy(String fy) {
		this.fy = fy;
	}

	@Override
	public String getName() {
		return cityName;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * The city goes into both fields, so getCity, getName and toString all see it.
	 */
	public void setCity(String city) {
		this.city = city;
		this.cityName = city;
	}

	@Override
	public String toString(){
		return getTitle()+" - "+getCity()+"   " + this.extra;
	}
}

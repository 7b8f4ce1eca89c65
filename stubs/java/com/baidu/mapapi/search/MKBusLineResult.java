// Stand-in for the Baidu map SDK 2.x MKBusLineResult: one bus line direction with its stations as route steps.
package com.baidu.mapapi.search;

public class MKBusLineResult {
	private final String busName;
	private final String startTime;
	private final String endTime;
	private final MKRoute route;

	MKBusLineResult(String busName, String startTime, String endTime, MKRoute route) {
		this.busName = busName;
		this.startTime = startTime;
		this.endTime = endTime;
		this.route = route;
	}

	/** e.g. 1路(香洲总站-拱北口岸). */
	public String getBusName() {
		return busName;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	/** One step per station, in riding order. */
	public MKRoute getBusRoute() {
		return route;
	}

	public MKStep getStation(int index) {
		return route.getStep(index);
	}
}

// Stand-in for the Baidu map SDK 2.x MKLine: one bus ride of a transfer plan, from boarding to leaving station.
package com.baidu.mapapi.search;

public class MKLine {
	private final String title;
	private final MKPoiInfo getOnStop;
	private final MKPoiInfo getOffStop;
	private final int numViaStops;
	private final int distance;
	private final int time;

	MKLine(String title, MKPoiInfo getOnStop, MKPoiInfo getOffStop, int numViaStops, int distance, int time) {
		this.title = title;
		this.getOnStop = getOnStop;
		this.getOffStop = getOffStop;
		this.numViaStops = numViaStops;
		this.distance = distance;
		this.time = time;
	}

	/** The line's name, e.g. 1路. */
	public String getTitle() {
		return title;
	}

	public MKPoiInfo getGetOnStop() {
		return getOnStop;
	}

	public MKPoiInfo getGetOffStop() {
		return getOffStop;
	}

	/** Metres along the line. */
	public int getDistance() {
		return distance;
	}

	/** Seconds: half the line's interval of waiting plus the ride. */
	public int getTime() {
		return time;
	}

	/** e.g. 乘坐1路,经过3站,到达人民医院. */
	public String getTip() {
		return "乘坐" + title + ",经过" + numViaStops + "站,到达" + getOffStop.name;
	}
}

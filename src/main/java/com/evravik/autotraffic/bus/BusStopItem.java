/*
 * Holds one stop on a bus line, with its direction, vehicle counts and identifiers, and renders it
 * as a display line.
 */
package com.evravik.autotraffic.bus;

public class BusStopItem {
	/**
	 * 站点方向
	 */
	public int direction;
	/**
	 * 离站车辆数
	 */
	public int leaveCount;
	/**
	 * 进站车辆数
	 */
	public int enterCount;
	/**
	 * 车站名
	 */
	public String stationName;
	/**
	 * 标签
	 */
	public String stationTag;
	/**
	 * 城市编码
	 */
	public String cityCode;
	/**
	 * 站点定位id
	 */
	public String stationId;
	/**
	 * 站点序号
	 */
	public int sequence;


	/**
	 * 站点表述
	 */
	@Override
	public String toString() {
		// Starts with "sequence." and adds a fixed bracketed label only for direction 1 or 3. Then
		// come the station name and a suffix for each of enterCount and leaveCount that is above
		// zero. For example, sequence 4, direction 2, name "X", counts 0 and 2 gives "4.X" plus
		// only the leave suffix with 2.
		String result = this.sequence + ".";
		if (this.direction == 1) {
			result = result + "[\u8d77\u70b9]";
		} else if (this.direction == 3) {
			result = result + "[\u7ec8\u70b9]";
		}
		result = result + this.stationName;
		if (this.enterCount > 0)
			result = result + "(" + Integer.toString(this.enterCount) + "\u8f66\u8fdb\u7ad9)";
		if (this.leaveCount > 0) {
			result = result + "(" + Integer.toString(this.leaveCount) + "\u8f66\u79bb\u7ad9)";
		}
		return result;
	}
}

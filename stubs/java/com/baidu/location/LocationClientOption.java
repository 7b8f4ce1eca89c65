// Stand-in for the Baidu location SDK LocationClientOption: the options a LocationClient works with.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode locationMode = LocationMode.Hight_Accuracy;
	boolean openGps;
	String coorType;
	int scanSpan;
	boolean isNeedAddress;
	boolean needDeviceDirect;

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	/** With GPS on fixes are satellite fixes (61), else network fixes (161). */
	public void setOpenGps(boolean open) {
		openGps = open;
	}

	public boolean isOpenGps() {
		return openGps;
	}

	public void setCoorType(String type) {
		coorType = type;
	}

	public void setScanSpan(int millis) {
		scanSpan = millis;
	}

	/** With it, each fix carries its city and address. */
	public void setIsNeedAddress(boolean need) {
		isNeedAddress = need;
	}

	public void setNeedDeviceDirect(boolean need) {
		needDeviceDirect = need;
	}
}

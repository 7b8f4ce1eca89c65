// Stand-in for the Baidu location SDK BDLocation: one fix (degrees), its kind and, when asked for, its city and address.
package com.baidu.location;

public class BDLocation {
	/** getLocType() of a satellite fix. */
	static final int TypeGpsLocation = 61;
	/** getLocType() of a network fix. */
	static final int TypeNetWorkLocation = 161;

	private final double latitude;
	private final double longitude;
	private final int locType;
	private final String city;
	private final String addrStr;

	BDLocation(double latitude, double longitude, int locType, String city, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.locType = locType;
		this.city = city;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getLocType() {
		return locType;
	}

	/** Metres of uncertainty: the stand-in's position is exact. */
	public float getRadius() {
		return 0f;
	}

	/** Full city name, e.g. 珠海市; null without the address option or outside every known city. */
	public String getCity() {
		return city;
	}

	/** e.g. 广东省珠海市香洲区凤凰北路; null without the address option or outside every known city. */
	public String getAddrStr() {
		return addrStr;
	}
}

// Stand-in for the Baidu map SDK 2.x MKOLUpdateElement: one city's offline download (status 1 downloading, 3 paused, 4 finished).
package com.baidu.mapapi.map;

public class MKOLUpdateElement {
	public int cityID;
	/** Percent downloaded. */
	public int ratio;
	/** Bytes of the whole package. */
	public int serversize;
	/** Bytes downloaded. */
	public int size;
	public int status;
	/** Whether a newer package than the downloaded one exists. */
	public boolean update;
}

// Stand-in for the Baidu map SDK 2.x BMapManager: the map engine handle; keeps the key and listener it is started with.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private String key;
	private MKGeneralListener listener;

	/** The engine needs no context here: nothing is drawn or downloaded. */
	public BMapManager(Context context) {
	}

	/** Starts the engine with the app's key; always succeeds here. */
	public boolean init(String key, MKGeneralListener listener) {
		this.key = key;
		this.listener = listener;
		return true;
	}

	public void destroy() {
		key = null;
		listener = null;
	}
}

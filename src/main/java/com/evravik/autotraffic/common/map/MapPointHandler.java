/*
 * Runs on the picker's handler and shows the address bubble when message 100 arrives, which
 * DelayedSendTask sends after a reverse-geocode result.
 */
package com.evravik.autotraffic.common.map;

import android.os.Handler;
import android.os.Message;

/**
 * 地图上选点Handler
 *
 */
class MapPointHandler extends Handler {
	final SelectMapPointActivity activity;

	MapPointHandler(SelectMapPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			// The bubble is anchored at the current map centre with offset 85.
			activity.popupOverlay.showPopup(activity.popupView, activity.mapView.getMapCenter(), 85);
			break;
		}
		super.handleMessage(msg);
	}
}

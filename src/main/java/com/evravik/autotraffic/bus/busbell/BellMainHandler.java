/*
 * Shows the main activity's arrival alert when message code 1001 arrives; every other message is
 * ignored.
 */
package com.evravik.autotraffic.bus.busbell;

import android.os.Handler;
import android.os.Message;

class BellMainHandler extends Handler {

	final BellMainActivity activity;

	BellMainHandler(BellMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1001) {
			activity.showArrivalAlert();
		}
	}
}

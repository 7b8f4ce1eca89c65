/*
 * Handles timer messages for the query controller. Message 1001 focuses the destination field and
 * stops the location timer once it has focus. Message 1002 toasts and stops the poll timer once a
 * last known location exists, and other codes are ignored.
 */
package com.evravik.autotraffic.bus.buschange;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.evravik.autotraffic.main.MyApp;

class ControllerHandler extends Handler {
	final BusChangeQueryController controller;

	ControllerHandler(BusChangeQueryController owner) {
		controller = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1001:
			controller.focusField(controller.activity.endText);
			if (controller.activity.endText.isFocused()) {
				controller.stopLocationTimer();
			}
			break;
		case 1002:
			BDLocation lastLocation = MyApp.getInstance().getLastLocation();
			if (lastLocation != null) {
				BusChangeSettings.showToast(controller.activity, "定位成功");
				controller.stopPollTimer();
			}
			break;
		}
	}
}

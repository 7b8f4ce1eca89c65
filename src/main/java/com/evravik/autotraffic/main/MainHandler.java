package com.evravik.autotraffic.main;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void handleMessage(Message localMessage) {
		super.handleMessage(localMessage);

		switch (localMessage.what) {
		case 10:

			if (MyApp.getInstance().getLastLocation() != null) {
				activity.presenter.onLocationReceived(MyApp.getInstance().getLastLocation());
				if (activity.presenter.currentCity != null) {
					activity.onCityLocated();
				}
			}
			break;

		default:
			break;
		}
	}
}

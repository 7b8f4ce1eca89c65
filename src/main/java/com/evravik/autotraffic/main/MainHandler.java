/*
 * UI-thread handler for MainActivity. Message 10, posted by RefreshTask, feeds MyApp's last known
 * location to the presenter and cancels the timer once the presenter has a current city; the
 * update checker's new-version message shows the update badge.
 */
package com.evravik.autotraffic.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evravik.autotraffic.common.version.UpdateChecker;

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
				activity.appController.onLocationReceived(MyApp.getInstance().getLastLocation());
				// currentCity stays null when the location carried no city, so the timer keeps
				// running and the next tick tries again.
				if (activity.appController.currentCity != null) {
					activity.cancelTimer();
				}
			}
			break;

		case UpdateChecker.MSG_NEW_VERSION:
			activity.updateBadge.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}

/*
 * Timer task that posts a message with what 10 to MainActivity's uiHandler, so the location check
 * runs on the handler's thread rather than the timer thread.
 */
package com.evravik.autotraffic.main;

import android.os.Message;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
	final MainActivity activity;

	RefreshTask(MainActivity paramMainActivity) {
		activity = paramMainActivity;
	}

	public void run() {
		Message message = new Message();
		message.what = 10;
		activity.uiHandler.sendMessage(message);
	}
}

/*
 * Runs on the Timer thread and only posts message 20 to the service's handler. The token refresh
 * therefore runs on the handler's thread, not on the Timer thread.
 */
package com.evravik.autotraffic.service;

import android.os.Message;

import java.util.TimerTask;

/**
 * 定时任务
 */
class LocationTimerTask extends TimerTask {
	final BasicService service;

	LocationTimerTask(BasicService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 20;
		service.handler.sendMessage(message);
	}
}

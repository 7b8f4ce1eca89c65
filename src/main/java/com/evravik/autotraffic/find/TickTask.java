/*
 * Timer task that posts message 20 to the controller's handler on every run, with no count or stop
 * condition.
 */
package com.evravik.autotraffic.find;

import android.os.Message;

import java.util.TimerTask;

class TickTask extends TimerTask {

	final FindController findPage;

	TickTask(FindController findController) {
		this.findPage = findController;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 20;
		this.findPage.handler.sendMessage(message);
	}
}

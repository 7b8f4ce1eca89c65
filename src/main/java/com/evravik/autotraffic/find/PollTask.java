/*
 * Timer task that posts message 10 to the controller's handler on each of its first 19 runs,
 * counted in pollCount; the 20th run stops the poll timer instead.
 */
package com.evravik.autotraffic.find;

import android.os.Message;

import java.util.TimerTask;

class PollTask extends TimerTask {

	final FindController findPage;

	PollTask(FindController findController) {
		this.findPage = findController;
	}

	@Override
	public void run() {
		FindController findController = this.findPage;
		findController.pollCount++;
		if (this.findPage.pollCount < 20) {
			Message message = new Message();
			message.what = 10;
			this.findPage.handler.sendMessage(message);
			return;
		}
		this.findPage.stopPollTimer();
	}
}

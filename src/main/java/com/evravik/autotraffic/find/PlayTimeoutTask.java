/*
 * Timer task that counts its runs in the controller's timeoutCount: runs 1 to 19 post message 30
 * to the controller's handler, and every run from the 20th on posts message 40 instead.
 */
package com.evravik.autotraffic.find;

import android.os.Message;

import java.util.TimerTask;

class PlayTimeoutTask extends TimerTask {

	final FindController findPage;

	PlayTimeoutTask(FindController findController) {
		this.findPage = findController;
	}

	@Override
	public void run() {
		FindController findController = this.findPage;
		findController.timeoutCount++;
		if (this.findPage.timeoutCount < 20) {
			Message message = new Message();
			message.what = 30;
			this.findPage.handler.sendMessage(message);
			return;
		}
		Message message2 = new Message();
		message2.what = 40;
		this.findPage.handler.sendMessage(message2);
	}
}

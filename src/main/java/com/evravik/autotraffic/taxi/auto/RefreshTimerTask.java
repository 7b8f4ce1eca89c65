/*
 * Timer task that posts a message with what 10 to the controller's handler each time it runs.
 */
package com.evravik.autotraffic.taxi.auto;

import android.os.Message;

import java.util.TimerTask;

/**
 * 定时任务，向处理器发送消息
 *
 */
class RefreshTimerTask extends TimerTask {

	final TaxiAutoCallController owner;

	RefreshTimerTask(TaxiAutoCallController controller) {
		super();
		this.owner = controller;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 10;
		// Posting through the handler moves the work off the timer thread.
		owner.handler.sendMessage(msg);
	}

}

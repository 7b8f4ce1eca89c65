/*
 * TimerTask that posts a what-10 message to RegisterActivity's smsHandler on each run, so the
 * inbox check runs on that handler's thread.
 */
package com.evravik.autotraffic.common.account;

import android.os.Message;

import java.util.TimerTask;

class SmsPollTask extends TimerTask {
	final RegisterActivity activity;
	
	SmsPollTask(RegisterActivity registerActivity){
		activity = registerActivity;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 10;
		activity.smsHandler.sendMessage(msg);
	}
}

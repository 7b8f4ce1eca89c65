package com.evravik.autotraffic.common.map;

import android.os.Message;

import java.util.TimerTask;

class DelayedSendTask extends TimerTask {
	final MapPointSearchListener listener;

	DelayedSendTask(MapPointSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * It only posts message 100, so the handler does the drawing.
	 */
	public void run() {
		Message msg = new Message();
		msg.what = 100;
		listener.activity.handler.sendMessage(msg);
	}
}

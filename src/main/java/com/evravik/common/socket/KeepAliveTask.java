/*
 * Timer task that sends the service's heartbeat line on the Timer's own thread.
 */
package com.evravik.common.socket;

import java.util.TimerTask;

class KeepAliveTask extends TimerTask {

	final NtPushService service;

	KeepAliveTask(NtPushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.sendHeartbeat();
	}

}

/*
 * Timer task for the nearby-taxi refresh: each tick logs and sends message 50 to the bound map
 * activity's controller handler. It runs on the timer's thread, and the handler processes the
 * message on its own looper.
 */
package com.evravik.autotraffic.taxi.auto;

import android.os.Message;

import com.evravik.autotraffic.main.MyApp;

import java.util.TimerTask;

class NearbyTaxiTimerTask extends TimerTask {
	final NearbyTaxiQuery owner;

	NearbyTaxiTimerTask(NearbyTaxiQuery owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		MyApp.logDebug2("查询周边空车");
		// A new Message is built on each tick, because a sent Message belongs to the queue until
		// it is handled.
		Message message = new Message();
		message.what = 50;
		owner.mapActivity.controller.handler.sendMessage(message);

	}
}

/*
 * Pauses the advert gallery's automatic rotation while a finger is down on it, and restarts it
 * with the controller's current playTime when the finger lifts or the gesture is cancelled.
 */
package com.evravik.autotraffic.find;

import android.view.MotionEvent;
import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class AdTouchListener implements View.OnTouchListener {

	final AdvertLoader advertLoader;

	AdTouchListener(AdvertLoader advertLoader2) {
		this.advertLoader = advertLoader2;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		MyApp.logDebug2("event.getAction():" + motionEvent.getAction());
		// It always returns false so the gallery still handles the touch itself.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			this.advertLoader.outer.stopWifiPolling();
			return false;
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			this.advertLoader.outer.startPolling(this.advertLoader.outer.playTime);
			return false;
		} else if (motionEvent.getAction() != MotionEvent.ACTION_CANCEL) {
			return false;
		} else {
			this.advertLoader.outer.startPolling(this.advertLoader.outer.playTime);
			return false;
		}
	}
}

/*
 * Handler that, on every message whatever its what value, applies WelcomeActivity's current
 * adAlpha to the ad image and redraws it, so each message shows the latest alpha.
 */
package com.evravik.autotraffic.main;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {
	final WelcomeActivity welcomeActivity;

	WelcomeHandler(WelcomeActivity activity) {
		super();
		welcomeActivity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		welcomeActivity.adImageView.setAlpha(welcomeActivity.adAlpha);
		welcomeActivity.adImageView.invalidate();
	}
}

/*
 * Runs on the splash timer's thread after its delay and opens the main activity, unless an ad
 * reply has already cleared the activity's splash flag.
 */
package com.evravik.autotraffic.main;

import com.evravik.core.user.UserApp;

import java.util.TimerTask;

class SplashTimeoutTask extends TimerTask {
    final WelcomeActivity activity;

    SplashTimeoutTask(WelcomeActivity welcomeactivity) {
        super();
        activity = welcomeactivity;
    }

    @Override
    public void run() {
        if (activity.splashActive) {
            UserApp.openActivity(activity, MainActivity.class, true, null);
        }
    }
}

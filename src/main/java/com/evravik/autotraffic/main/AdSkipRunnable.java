/*
 * Posted on a Handler with the ad's play time as its delay; when it fires, it leaves the splash
 * screen for the main activity and logs a debug line.
 */
package com.evravik.autotraffic.main;

import com.evravik.core.user.UserApp;

class AdSkipRunnable implements Runnable {
    final AdvertisingCallback adCallback;

    AdSkipRunnable(AdvertisingCallback curAc) {
        adCallback = curAc;
    }

    @Override
    public void run() {
        UserApp.openActivity(adCallback.activity, MainActivity.class, true, null);
        UserApp.logDebug("开屏广告被关闭");
    }
}

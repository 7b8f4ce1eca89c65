/*
 * Runs on a background thread and calls the activity's alpha step every 100 ms until that step
 * clears the running flag at full opacity, which fades the splash ad in.
 */
package com.evravik.autotraffic.main;

class AdProgressRunnable implements Runnable {
    final AdvertisingCallback adCallback;

    AdProgressRunnable(AdvertisingCallback curAc) {
        adCallback = curAc;
    }

    @Override
    public void run() {
        while (adCallback.activity.adRunning) {
            try {
                Thread.sleep(100);
                adCallback.activity.increaseAdAlpha();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

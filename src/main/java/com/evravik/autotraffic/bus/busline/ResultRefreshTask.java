/*
 * Requeries the line, then reposts itself after 20000 ms, so it refreshes every 20 seconds until
 * it is removed from the handler.
 */
package com.evravik.autotraffic.bus.busline;

/**
 * 倒计时刷新的线程.
 */
class ResultRefreshTask implements Runnable {
    final BusLineResultActivity activity;


    ResultRefreshTask(BusLineResultActivity screen) {
        this.activity = screen;
    }

    @Override
    public void run() {
        activity.presenter.queryLine();
        activity.handler.postDelayed(this, 20000);
    }
}

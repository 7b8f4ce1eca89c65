/*
 * Timer task that posts the refresh message to the controller's handler, so onRefresh runs on the
 * handler's thread instead of the timer thread. stationHelper must be set when it fires.
 */
package com.evravik.autotraffic.bus.busstation;

import android.os.Message;

import java.util.TimerTask;

class NearbyRefreshTask extends TimerTask {
    final BusStationQueryActivity activity;

    NearbyRefreshTask(BusStationQueryActivity activity1) {
        activity = activity1;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = activity.stationHelper.refreshMessage;
        activity.stationHelper.handler.sendMessage(message);
    }
}

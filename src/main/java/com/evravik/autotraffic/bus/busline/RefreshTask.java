/*
 * Timer tick for the refresh text; run executes on the Timer thread, so it only posts message 1001
 * and leaves view changes to the handler.
 */
package com.evravik.autotraffic.bus.busline;

import android.os.Message;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final BusLineController controller;

    RefreshTask(BusLineController paramBusLineController) {
        controller = paramBusLineController;
    }

    public void run() {
        Message localMessage = new Message();
        localMessage.what = 1001;
        controller.handler.sendMessage(localMessage);
    }
}

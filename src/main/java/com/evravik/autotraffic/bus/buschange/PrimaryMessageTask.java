/*
 * Timer task that posts a message with code 1001 to the controller's handler each time it runs, so
 * the reaction happens on the handler's thread rather than the timer's.
 */
package com.evravik.autotraffic.bus.buschange;

import android.os.Message;

import java.util.TimerTask;

class PrimaryMessageTask extends TimerTask {
    final BusChangeQueryController owner;

    PrimaryMessageTask(BusChangeQueryController controller) {
        this.owner = controller;
    }

    public void run() {
        Message message = new Message();
        message.what = 1001;
        this.owner.handler.sendMessage(message);
    }
}

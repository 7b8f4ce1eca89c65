/*
 * Timer task that posts a message with code 1002 to the controller's handler each time it runs, so
 * the reaction happens on the handler's thread rather than the timer's.
 */
package com.evravik.autotraffic.bus.buschange;

import android.os.Message;

import java.util.TimerTask;

class SecondaryMessageTask extends TimerTask {
    final BusChangeQueryController owner;

    SecondaryMessageTask(BusChangeQueryController controller) {
        this.owner = controller;
    }

    public void run() {
        Message message = new Message();
        message.what = 1002;
        this.owner.handler.sendMessage(message);
    }
}

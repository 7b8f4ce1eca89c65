/*
 * Timer task that, on each run, posts a message with code 10 to the activity's timerHandler.
 * FindPasswordHandler treats that code as one inbox poll.
 */
package com.evravik.autotraffic.common.account;

import android.os.Message;

import java.util.TimerTask;

class SmsCountdownTask extends TimerTask {
    final FindPasswordActivity activity;

    SmsCountdownTask(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A fresh Message is built per run, because a message already sent cannot be sent again.
        Message message = new Message();
        message.what = 10;
        activity.timerHandler.sendMessage(message);
    }
}

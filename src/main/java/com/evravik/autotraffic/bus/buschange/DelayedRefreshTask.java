package com.evravik.autotraffic.bus.buschange;

import android.os.Message;

import java.util.TimerTask;

class DelayedRefreshTask extends TimerTask {
    final PoiSearchListener listener;

    DelayedRefreshTask(PoiSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Asks the activity's handler to show the address popup
        Message msg = new Message();
        // Must match case 100 in SelectMyHomeHandler.
        msg.what = 100;
        listener.activity.handler.sendMessage(msg);
    }
}

/*
 * Runs onRefresh on the handler's thread when a message with what equal to 10, the controller's
 * refreshMessage, arrives. Other codes are ignored, and case 10 falls into the default break.
 */
package com.evravik.autotraffic.bus.busstation;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final BusStationQueryController controller;

    RefreshHandler(BusStationQueryController controller1) {
        controller = controller1;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 10:
                controller.onRefresh();
            default:
                break;
        }
    }
}

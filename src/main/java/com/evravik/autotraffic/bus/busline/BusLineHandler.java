/*
 * Routes messages sent to the controller's handler, calling updateRefreshText for code 1001 and
 * queryLine for code 1002 on the handler's thread; other codes are ignored.
 */
package com.evravik.autotraffic.bus.busline;

import android.os.Handler;
import android.os.Message;

class BusLineHandler extends Handler {
    final BusLineController controller;

    BusLineHandler(BusLineController paramBusLineController) {
        controller = paramBusLineController;
    }

    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        switch (paramMessage.what) {
            default:
                return;
            case 1001:
                controller.updateRefreshText();
                return;
            case 1002:
                controller.queryLine();
                return;
        }
    }
}

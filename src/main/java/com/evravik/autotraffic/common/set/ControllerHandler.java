/*
 * Handler that brings offline map update messages back to OfflineMapController. A message with
 * what 1 calls onOfflineUpdate with arg1 as the state and arg2 as the row position; other codes
 * reach only the base handler.
 */
package com.evravik.autotraffic.common.set;

import android.os.Handler;
import android.os.Message;

class ControllerHandler extends Handler {
    final OfflineMapController controller;

    ControllerHandler(final OfflineMapController controller) {
        super();
        this.controller = controller;
    }

    @Override  // android.os.Handler
    public void handleMessage(final Message msg) {
        switch(msg.what) {
            case 1: {
                this.controller.onOfflineUpdate(msg.arg1, ((Integer)msg.arg2));
                break;
            }
        }

        super.handleMessage(msg);
    }
}

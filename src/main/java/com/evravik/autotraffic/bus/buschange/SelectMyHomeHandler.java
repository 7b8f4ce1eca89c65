/*
 * Handles main-thread messages for SelectMyHomeActivity. Message 100 shows the address popup at
 * the map centre.
 */
package com.evravik.autotraffic.bus.buschange;

import android.os.Handler;
import android.os.Message;

class SelectMyHomeHandler extends Handler {
    final SelectMyHomeActivity activity;

    SelectMyHomeHandler(SelectMyHomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // This value must match the code that DelayedRefreshTask sends; other codes are
            // ignored.
            case 100:
                activity.popup.showPopup(activity.popupView, activity.mapView.getMapCenter(), 60);
                break;
        }
        super.handleMessage(msg);
    }
}

/*
 * Finishes the controller's activity when the top layout is tapped, closing the line screen.
 */
package com.evravik.autotraffic.bus.busline;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BusLineController controller;

    CloseClickListener(BusLineController paramBusLineController) {
        controller = paramBusLineController;
    }

    public void onClick(View paramView) {
        controller.activity.finish();
    }
}

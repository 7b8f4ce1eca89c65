/*
 * Switches the shown line to the other direction through toggleDirection, which also reloads the
 * data.
 */
package com.evravik.autotraffic.bus.busline;

import android.view.View;

class ReverseDirectionClickListener implements View.OnClickListener {
    final BusLineController controller;

    ReverseDirectionClickListener(BusLineController paramBusLineController) {
        controller = paramBusLineController;
    }

    public void onClick(View paramView) {
        controller.toggleDirection();
    }
}

/*
 * Reloads the current line through queryLine, which tries the cache before any network request.
 */
package com.evravik.autotraffic.bus.busline;

import android.view.View;

class QueryClickListener implements View.OnClickListener {
    final BusLineController controller;

    QueryClickListener(BusLineController paramBusLineController) {
        controller = paramBusLineController;
    }

    public void onClick(View paramView) {
        controller.queryLine();
    }
}

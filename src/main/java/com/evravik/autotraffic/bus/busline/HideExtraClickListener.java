/*
 * Hides the animation layer when the animation image is tapped, leaving the rest of the screen
 * unchanged.
 */
package com.evravik.autotraffic.bus.busline;

import android.view.View;

class HideExtraClickListener implements View.OnClickListener {
    final BusLineController controller;

    HideExtraClickListener(BusLineController paramBusLineController) {
        controller = paramBusLineController;
    }

    public void onClick(View paramView) {
        controller.activity.animationLayer.setVisibility(View.GONE);
    }
}

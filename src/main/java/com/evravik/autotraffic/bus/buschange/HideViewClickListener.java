/*
 * On click, hides the overlay view of the owner's activity; this class never makes it visible.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final DestinationTypePresenter owner;

    HideViewClickListener(DestinationTypePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.overlayView.setVisibility(View.GONE);
    }
}

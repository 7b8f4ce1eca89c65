/*
 * Opens the map popup through RouteMapController.showPopup; initButtons attaches it to the map
 * layout.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

class ShowPopupClickListener implements View.OnClickListener
{
    final RouteMapController owner;
    ShowPopupClickListener(RouteMapController owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(View v)
    {
        owner.showPopup();
    }
}

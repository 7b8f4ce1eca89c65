/*
 * Closes the route map by finishing the controller's activity. RouteMapController attaches it to
 * the root layout.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

class CloseMapClickListener implements View.OnClickListener
{
    final RouteMapController owner;
    CloseMapClickListener(RouteMapController owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(View v)
    {
        owner.activity.finish();
    }
}

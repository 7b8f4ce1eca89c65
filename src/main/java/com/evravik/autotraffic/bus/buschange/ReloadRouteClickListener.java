/*
 * Reopens the list screen's popup menu by calling BusChangeRouteActivity.showPopup on each click.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

class ReloadRouteClickListener implements View.OnClickListener
{
    final BusChangeRouteActivity activity;
    ReloadRouteClickListener(BusChangeRouteActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        activity.showPopup();
    }
}

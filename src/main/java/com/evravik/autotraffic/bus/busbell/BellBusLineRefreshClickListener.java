/*
 * A click asks the activity to query the user's favorite bus lines again; the clicked view itself
 * is not used.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class BellBusLineRefreshClickListener implements View.OnClickListener
{
    final BellBusLineActivity activity;
    
    BellBusLineRefreshClickListener( BellBusLineActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick( View view )
    {
        activity.queryFavoriteBusLines();
    }
}

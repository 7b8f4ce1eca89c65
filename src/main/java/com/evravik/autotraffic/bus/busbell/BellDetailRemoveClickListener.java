/*
 * Removes the given station map from the activity's bell list and saves the list through
 * BellListCache before closing the detail screen.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

import java.util.Map;

class BellDetailRemoveClickListener implements View.OnClickListener
{
    final BellDetailActivity activity;
    private final Map station;
    
    BellDetailRemoveClickListener( BellDetailActivity activity, Map station )
    {
        this.activity = activity;
        this.station = station;
    }
    
    @Override
    public void onClick( View view )
    {
        activity.bells.remove( station );
        BellListCache.save();
        activity.finish();
    }
}

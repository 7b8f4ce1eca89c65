/*
 * Empties the activity's query field and gives it focus again, so the user can type a new line
 * name right away.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class BellBusLineClearClickListener implements View.OnClickListener
{
    final BellBusLineActivity activity;
    
    BellBusLineClearClickListener( BellBusLineActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick( View view )
    {
        activity.queryInput.setText( null );
        activity.queryInput.requestFocus();
    }
}

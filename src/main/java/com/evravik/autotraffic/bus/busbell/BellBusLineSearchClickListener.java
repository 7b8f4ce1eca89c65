/*
 * A click runs the activity's bus line search, then hides the soft keyboard for the clicked view.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

class BellBusLineSearchClickListener implements View.OnClickListener
{
    final BellBusLineActivity activity;
    
    BellBusLineSearchClickListener( BellBusLineActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick( View view )
    {
        activity.searchBusLine();
        KeyboardUtils.hideKeyboard( view );
    }
}

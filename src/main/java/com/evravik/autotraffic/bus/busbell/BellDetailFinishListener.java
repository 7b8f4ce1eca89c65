/*
 * Any button on the dialog this listener is attached to simply finishes the detail activity; which
 * button was pressed is not checked.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.DialogInterface;

class BellDetailFinishListener implements DialogInterface.OnClickListener
{
    final BellDetailActivity activity;
    
    BellDetailFinishListener( BellDetailActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        activity.finish();
    }
}

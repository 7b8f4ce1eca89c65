/*
 * Passes the tapped item of the line-name dialog to the activity's onBusLineSelected, indexing the
 * array captured when the dialog was built.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.DialogInterface;

class BusLineNameSelectListener implements DialogInterface.OnClickListener
{
    final BusLineNameCallback parent;
    private final String[] items;
    
    BusLineNameSelectListener( BusLineNameCallback parent, String[] items )
    {
        this.parent = parent;
        this.items = items;
    }
    
    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        parent.activity.onBusLineSelected( items[which] );
    }
}

/*
 * Handles the choice of a route direction. It clears the pending flag so that the next response is
 * treated as real-time data, and records the chosen index. It then cuts the chosen direction name
 * before its first "(" (for example "12(A)" becomes "12") and requests the line info, passing the
 * index as the direction.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.DialogInterface;

import com.evravik.core.user.UserApp;

class BellBusLineDirectionListener implements DialogInterface.OnClickListener
{
    final BellBusLineCallback parent;
    
    BellBusLineDirectionListener( BellBusLineCallback parent )
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        parent.activity.pendingSearch = false;
        parent.activity.queryDir = which;
        parent.activity.lastQuery = parent.activity.lineNames[parent.activity.queryDir];
        if ( parent.activity.lastQuery.indexOf( "(" ) > -1 )
        {
            parent.activity.lastQuery = parent.activity.lastQuery.substring( 0, parent.activity.lastQuery.indexOf( "(" ) );
        }
        parent.activity.requestBusLine( "busLineInfoByNameService", UserApp.getApp().getCityCode(), parent.activity.lastQuery, new StringBuilder( String.valueOf( which ) ).toString() );
    }
}

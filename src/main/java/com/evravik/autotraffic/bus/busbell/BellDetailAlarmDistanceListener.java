/*
 * Applies the chosen alarm distance. The selected label loses its last character (for example
 * "500米" becomes "500"), the rest is stored under "alarm_dist" in the activity's bell map, and it
 * is shown in the distance text view with 米 appended.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.DialogInterface;
import android.widget.TextView;

import com.evravik.autotraffic.R;

class BellDetailAlarmDistanceListener implements DialogInterface.OnClickListener
{
    final BellDetailActivity activity;
    private final String[] distances;
    
    BellDetailAlarmDistanceListener( BellDetailActivity activity, String[] distances )
    {
        this.activity = activity;
        this.distances = distances;
    }
    
    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
        String distance = distances[which];
        distance = distance.substring( 0, distance.length() - 1 );
        activity.bell.put( "alarm_dist", distance );
        ( ( TextView ) activity.findViewById( R.id.space_tv ) ).setText( activity.bell.get( "alarm_dist" ) + "米" );
    }
}

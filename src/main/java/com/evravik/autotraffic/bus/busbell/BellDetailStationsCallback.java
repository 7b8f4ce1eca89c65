/*
 * Turns a station list response into the activity's history list and hands that list to
 * onStationsFound. Each station becomes a new map with its name under "station" and its
 * coordinates copied with x and y exchanged. Empty data shows the response message, and a missing
 * or empty stationsList shows a no-data toast. The previous history is cleared only once a
 * non-empty station list has arrived.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.Context;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class BellDetailStationsCallback extends ApiCallback
{
    final BellDetailActivity activity;
    
    BellDetailStationsCallback( BellDetailActivity activity, Context context, String message )
    {
        super( context, message );
        this.activity = activity;
    }
    
    @SuppressWarnings( "unchecked" )
    public void handleResponse( ApiResponse result )
    {
        Map<String, Object> data = ( Map<String, Object> ) result.getData();
        if ( data == null || data.size() <= 0 )
        {
            UserApp.showToast( getContext(), result.getMessage() );
            return;
        }
        // The string comparison covers a response whose stationsList is an empty string rather
        // than a list.
        if ( data.get( "stationsList" ) == null || data.get( "stationsList" ).toString().equals( "" ) )
        {
            UserApp.showToast( getContext(), "暂无数据！" );
            return;
        }
        
        List<Map<String, String>> stations = ( List<Map<String, String>> ) data.get( "stationsList" );
        if ( stations != null && stations.size() > 0 )
        {
            activity.history.clear();
            Iterator<Map<String, String>> iterator = stations.iterator();
            while ( iterator.hasNext() )
            {
                Map<String, String> station = iterator.next();
                Map<String, String> entry = new HashMap<String, String>();
                entry.put( "station", station.get( "sname" ) );
                // The response's "y" is stored as the entry's "x" and the response's "x" as the
                // entry's "y"; for example x=120, y=30 is stored as x=30, y=120.
                entry.put( "x", station.get( "y" ) );
                entry.put( "y", station.get( "x" ) );
                activity.history.add( entry );
            }
            if ( activity.history.size() > 0 )
            {
                activity.onStationsFound( activity.history );
            }
            else
            {
                UserApp.showToast( getContext(), "暂无数据！" );
            }
        }
    }
    
    @Override
    public void onSuccess( Object result )
    {
        handleResponse( ( ApiResponse ) result );
    }
    
    @Override
    public void onError( String code, String message )
    {
        UserApp.showToast( getContext(), message );
    }
}

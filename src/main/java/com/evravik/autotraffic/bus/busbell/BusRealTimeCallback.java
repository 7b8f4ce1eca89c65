/*
 * Receives real-time bus data for the bell service and hands the "busRealTime" list to
 * checkStationNumbers. A null data map shows a no-data toast instead, and errors show the server's
 * message.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.Context;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

class BusRealTimeCallback extends ApiCallback
{
    final BusBellService service;
    
    BusRealTimeCallback( BusBellService service, Context context, boolean flag )
    {
        // The boolean flag is passed to ApiCallback unchanged; only the base class reads it.
        super( context, flag );
        this.service = service;
    }
    
    @SuppressWarnings( "unchecked" )
    public void handleResponse( ApiResponse result )
    {
        Map<String, List<Map<String, String>>> data = ( Map<String, List<Map<String, String>>> ) result.getData();
        if ( data == null )
        {
            MyApp.showToast( service, "该线路暂无数据！" );
            return;
        }
        else
        {
            List<Map<String, String>> realTime = data.get( "busRealTime" );
            // The list is passed as it is, so it is null when the response has no busRealTime key.
            service.checkStationNumbers( realTime );
            return;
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

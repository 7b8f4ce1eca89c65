/*
 * Handles the bus line lookup response in two phases, chosen by the activity's pendingSearch flag.
 * While the flag is set, the returned line name is expanded into direction names and shown in a
 * single-choice dialog; the BellBusLineDirectionListener on that dialog clears the flag and sends
 * the next request. When the flag is clear, the response must carry real-time data. In that case
 * the station names are copied into the activity's result list. The normalized line name,
 * direction, uid string and stations are returned to the caller with result code 555, a query
 * history entry is saved, and the activity finishes. Any exception while reading the map shows a
 * failure toast.
 */
package com.evravik.autotraffic.bus.busbell;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.evravik.autotraffic.bus.busline.BusLineRequestBuilder;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

class BellBusLineCallback extends ApiCallback
{
    final BellBusLineActivity activity;
    
    BellBusLineCallback( BellBusLineActivity activity, Context context, String message )
    {
        super( context, message );
        this.activity = activity;
    }
    
    @SuppressWarnings( "unchecked" )
    public void handleResponse( ApiResponse result )
    {
        // A null data map is ignored silently, with no toast and no dialog.
        Map<String, Object> data = ( Map<String, Object> ) result.getData();
        if ( data != null )
        {
            try
            {
                if ( activity.pendingSearch )
                {
                    String lineName = data.get( "lineName" ).toString();
                    activity.lineNames = activity.buildDirectionNames( lineName );
                    AlertDialog.Builder builder = UserApp.createDialogBuilder( activity );
                    builder.setTitle( "选择路线方向" );
                    // Item 0 is preselected; the listener receives this callback and reaches the
                    // activity through its activity field.
                    builder.setSingleChoiceItems( activity.lineNames, 0, new BellBusLineDirectionListener( this ) );
                    Dialog dialog = builder.create();
                    dialog.show();
                }
                else
                {
                    List<Map<String, Object>> realTime = ( List<Map<String, Object>> ) data.get( "busRealTime" );
                    // A missing busRealTime key throws a NullPointerException here, which the
                    // catch below turns into the failure toast.
                    if ( realTime.size() > 0 )
                    {
                        List<Map<String, Object>> stations = ( List<Map<String, Object>> ) data.get( "stationsList" );
                        if ( stations.size() > 0 )
                        {
                            // The list is cleared only when stations are returned, so an empty
                            // stationsList leaves the previous stations in the result intent.
                            activity.resultList.clear();
                            int index = 0;
                            while ( index < stations.size() )
                            {
                                String stationName = stations.get( index ).get( "sname" ).toString();
                                activity.resultList.add( stationName );
                                ++index;
                            }
                        }
                        
                        Object infoName = data.get( "infoName" );
                        activity.lastQuery = infoName.toString();
                        // Full-width parentheses become ASCII ones so the title and history key
                        // use "(" and ")"; for example "12（A）" becomes "12(A)".
                        activity.lastQuery = activity.lastQuery.replaceAll( "（", "(" );
                        activity.lastQuery = activity.lastQuery.replaceAll( "）", ")" );
                        Intent intent = new Intent();
                        intent.putExtra( "busName", activity.lastQuery );
                        intent.putExtra( "queryDir", activity.queryDir );
                        intent.putExtra( "uid", activity.uid );
                        intent.putExtra( "realTimeStation", ( Serializable ) activity.resultList );
                        activity.setResult( 555, intent );
                        BusLineQueryHistory history = new BusLineQueryHistory();
                        // The key is built from the current city code, the normalized line name
                        // and "0"; the same city code fills both city fields.
                        history.setQueryKey( BusLineRequestBuilder.buildKey( UserApp.getApp().getCityCode(), activity.lastQuery, "0" ) );
                        history.setCityCode( UserApp.getApp().getCityCode() );
                        history.setQueryCity( UserApp.getApp().getCityCode() );
                        history.setTitle( activity.lastQuery );
                        history.setQueryTime( DataUtils.getCurrentTimeString() );
                        history.save();
                        // Finishing after setResult delivers code 555 and the extras to the
                        // activity that started this one.
                        activity.finish();
                    }
                    else
                    {
                        MyApp.showToast( activity, "该线路还没开通实时公交！" );
                    }
                }
            }
            catch ( Exception e )
            {
                e.printStackTrace();
                MyApp.showToast( activity, "查询失败，请稍后重试！" );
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

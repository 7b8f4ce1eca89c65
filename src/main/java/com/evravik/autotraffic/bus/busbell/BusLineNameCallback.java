/*
 * Resolves a typed name into one bus line name. Each candidate in the response's "name" list
 * supplies its "VALUE". Several candidates are offered in a single-choice dialog whose
 * BusLineNameSelectListener forwards the pick, and a single candidate goes straight to
 * onBusLineSelected. Empty data, a missing name list or an empty one each end with a toast.
 */
package com.evravik.autotraffic.bus.busbell;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

class BusLineNameCallback extends ApiCallback
{
    final BellBusLineActivity activity;
    
    BusLineNameCallback( BellBusLineActivity activity, Context context, String message )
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
        
        if ( data.get( "name" ) == null )
        {
            UserApp.showToast( getContext(), "暂无数据！" );
            return;
        }
        
        List<Map<String, Object>> names = ( List<Map<String, Object>> ) data.get( "name" );
        if ( names == null || names.size() <= 0 )
        {
            UserApp.showToast( getContext(), "暂无该线路的数据！" );
            return;
        }
        
        String[] lineNames = new String[names.size()];
        // lineNames keeps the response order, so dialog item i is the VALUE of names[i].
        int index = 0;
        Iterator<Map<String, Object>> iterator = names.iterator();
        while ( iterator.hasNext() )
        {
            Map<String, Object> item = iterator.next();
            // Each candidate's "VALUE" entry is converted with toString() to form the line name
            // shown and passed on.
            lineNames[index] = item.get( "VALUE" ).toString();
            ++index;
        }
        
        // With two or more names the user must choose, and item 0 is preselected; the dialog is
        // not dismissed here.
        if ( lineNames.length > 1 )
        {
            AlertDialog.Builder builder = UserApp.createDialogBuilder( activity );
            builder.setTitle( "选择公交线路" );
            builder.setSingleChoiceItems( lineNames, 0, new BusLineNameSelectListener( this, lineNames ) );
            Dialog dialog = builder.create();
            dialog.show();
        }
        else
        {
            if ( lineNames.length != 1 )
                return;
            
            activity.onBusLineSelected( lineNames[0] );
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

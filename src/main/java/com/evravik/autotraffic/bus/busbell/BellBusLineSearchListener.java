/*
 * Receives map search results but reacts only to POI results; every other callback is empty. From
 * the POIs on the current page it picks those of type 2. For each match it appends the POI's uid
 * plus a comma to the activity's uid string and keeps that POI's name, so the last match wins. The
 * name is cut before its first "(" and passed to onBusLineSelected. If no type-2 POI was found, or
 * the search failed, the progress dialog is dismissed and a not-found toast is shown.
 */
package com.evravik.autotraffic.bus.busbell;

import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.common.dialog.ProgressDialogHelper;

class BellBusLineSearchListener implements MKSearchListener
{
    final BellBusLineActivity activity;
    
    BellBusLineSearchListener( BellBusLineActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onGetAddrResult( MKAddrInfo info, int error )
    {
    }
    
    @Override
    public void onGetBusDetailResult( MKBusLineResult result, int error )
    {
    }
    
    @Override
    public void onGetDrivingRouteResult( MKDrivingRouteResult result, int error )
    {
    }
    
    @Override
    public void onGetPoiDetailSearchResult( int type, int error )
    {
    }
    
    @Override
    public void onGetPoiResult( MKPoiResult result, int type, int error )
    {
        String name = "";
        // A nonzero error code or a null result takes the same not-found path as a result with no
        // bus lines.
        if ( error == 0 && result != null )
        {
            MKPoiInfo poi = null;
            int count = result.getCurrentNumPois();
            
            for ( int i = 0; i < count; ++i )
            {
                // POI type 2 marks a bus line
                if ( 2 == result.getPoi( i ).ePoiType )
                {
                    poi = result.getPoi( i );
                    name = poi.name;
                    MyApp.logDebug( "线路名：" + poi.name );
                    // uid is not reset here, so it keeps growing; two matches "a" and "b" turn an
                    // empty string into "a," and then "a,b,".
                    activity.uid = activity.uid + poi.uid + ",";
                }
            }
            
            // name starts as "" and changes only on a match, so with no match it stays "" and the
            // poi check below reports not found.
            if ( name != null && name.indexOf( "(" ) > -1 )
            {
                name = name.substring( 0, name.indexOf( "(" ) );
            }
            
            if ( poi == null )
            {
                ProgressDialogHelper.dismiss();
                Toast.makeText( activity, "抱歉，未找到结果", Toast.LENGTH_LONG ).show();
            }
            else
            {
                activity.onBusLineSelected( name );
            }
        }
        else
        {
            ProgressDialogHelper.dismiss();
            Toast.makeText( activity, "抱歉，未找到结果", Toast.LENGTH_LONG ).show();
        }
    }
    
    @Override
    public void onGetShareUrlResult( MKShareUrlResult result, int type, int error )
    {
    }
    
    @Override
    public void onGetSuggestionResult( MKSuggestionResult result, int error )
    {
    }
    
    @Override
    public void onGetTransitRouteResult( MKTransitRouteResult result, int error )
    {
    }
    
    @Override
    public void onGetWalkingRouteResult( MKWalkingRouteResult result, int error )
    {
    }
}

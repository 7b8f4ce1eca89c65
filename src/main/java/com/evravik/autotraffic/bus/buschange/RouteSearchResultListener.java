/*
 * Receives Baidu map search callbacks for the transit change screen and handles only the transit
 * route result; every other callback is empty. A result is cached in BusChangeController under the
 * slot picked by owner.searchType: 3, 4 or 5, the values the first, second and third tab listeners
 * pass to searchRoute. It is then drawn with showRoute.
 */
package com.evravik.autotraffic.bus.buschange;

import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.evravik.common.dialog.ProgressDialogHelper;

class RouteSearchResultListener implements MKSearchListener
{
    final BusChangeController owner;
    RouteSearchResultListener(BusChangeController owner)
    {
        this.owner = owner;

    }
    /**
     * The callbacks below are required by MKSearchListener but ignored by this screen.
     */
    @Override
    public void onGetAddrResult(MKAddrInfo arg0, int arg1)
    {

    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult arg0, int arg1)
    {

    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1)
    {

    }

    @Override
    public void onGetPoiDetailSearchResult(int arg0, int arg1)
    {

    }

    @Override
    public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2)
    {

    }

    @Override
    public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1,
                                    int arg2)
    {

    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1)
    {

    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult res, int errCode)
    {
        // The progress dialog is dismissed first, on success and on failure alike.
        ProgressDialogHelper.dismiss();
        // Success means errCode 0 and a non-null result; anything else shows the not-found toast
        // and caches nothing.
        if (errCode == 0 && res != null) {
            // For example, with searchType 4, the value SecondTabClickListener passes, the result
            // fills secondResult, and later clicks on that tab reuse it. A searchType outside 3 to
            // 5 stores nothing.
            if (owner.searchType == 3) {
                owner.firstResult = res;
            } else if (owner.searchType == 4) {
                owner.secondResult = res;
            } else if (owner.searchType == 5) {
                owner.thirdResult = res;
            }
            // The route is shown even when no slot matched searchType.
            owner.showRoute(res);
        } else {
            // The toast says no result was found.
            Toast.makeText(owner.activity, "抱歉，未找到结果",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1)
    {

    }
}

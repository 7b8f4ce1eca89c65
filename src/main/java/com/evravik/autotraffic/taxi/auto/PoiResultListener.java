/*
 * Receives POI search results and passes them to the owner's start or end handler according to
 * owner.searchType; only the POI callback has a body.
 */
package com.evravik.autotraffic.taxi.auto;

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

class PoiResultListener implements MKSearchListener {
    final RouteSearcher owner;

    PoiResultListener(RouteSearcher owner) {
        this.owner = owner;
    }

    @Override
    public void onGetAddrResult(MKAddrInfo info, int error) {
    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult result, int error) {
    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
    }

    public void onGetPoiDetailSearchResult(int type, int iError) {
    }

    public void onGetPoiResult(MKPoiResult result, int type, int iError) {
        // The progress dialog closes before any check, so every outcome clears it.
        ProgressDialogHelper.dismiss();
        if (iError != 0 || result == null) {
            Toast.makeText(this.owner.activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
            return;
        }

        // A result with no POI list gets a toast naming the start point when searchType is START,
        // and the end point otherwise.
        if (result != null && result.getAllPoi() == null) {
            if ("START".equals(owner.searchType)) {
                Toast.makeText(this.owner.activity, "获取不到起点信息", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this.owner.activity, "获取不到终点信息", Toast.LENGTH_LONG).show();
            }
            return;
        }
        // An empty list returns without a toast.
        if (result.getAllPoi().size() <= 0) {
            return;
        }
        // Any searchType other than START, including null, is treated as the end search.
        if ("START".equals(owner.searchType)) {
            owner.onStartPoiResult(result);
        } else {
            owner.onEndPoiResult(result);
        }
    }

    @Override
    public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult result, int error) {
    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
    }
}

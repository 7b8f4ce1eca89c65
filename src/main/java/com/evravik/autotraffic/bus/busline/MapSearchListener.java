/*
 * Handles Baidu map search answers for the line result screen in two steps. onGetPoiResult
 * collects the uids of bus-line POIs, stores them comma-joined in search.keyword, and starts a
 * bus-line search for the uid that matches the presenter's direction. onGetBusDetailResult then
 * trims the line name and passes the times, the end stops and the route to
 * presenter.showLineResult before the list is shown. Either step with an error code or an empty
 * answer hides the loading view and shows a not-found toast. The other search callbacks do
 * nothing.
 */
package com.evravik.autotraffic.bus.busline;

import android.view.View;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

/**
 * Map search answers for the line result screen. A POI search by line name gives the uids of the
 * line's directions (kept as "uid0,uid1," in the search keyword); the uid of the direction shown
 * is then looked up, and its stops are shown through showLineResult.
 */
class MapSearchListener implements com.baidu.mapapi.search.MKSearchListener {
    final BusLineSearch search;

    MapSearchListener(BusLineSearch search) {
        this.search = search;
    }

    @Override
    public void onGetPoiResult(MKPoiResult result, int type, int error) {
        // Each matching uid is appended with a trailing comma, so two lines give "a,b,".
        String uids = "";
        if (error == 0 && result != null) {
            for (int i = 0; i < result.getCurrentNumPois(); i++) {
                // POI type 2 marks a bus line
                if (result.getPoi(i).ePoiType == 2) {
                    uids = uids + result.getPoi(i).uid + ",";
                }
            }
        }
        // Covers a search error, a null result, and a result with no bus-line POI.
        if (uids.length() == 0) {
            notFound();
            return;
        }
        // Drops the trailing comma: "a,b," becomes "a,b". uids is non-empty here, so the substring
        // end is never negative.
        search.keyword = uids.substring(0, uids.length() - 1);
        String[] parts = search.keyword.split(",");
        BusLineController controller = search.resultActivity.presenter;
        // Direction "1" takes the second uid when there are at least two. Any other direction, or
        // a single uid, takes the first. For example, keyword "a,b" with direction "1" queries
        // "b".
        String uid = "1".equals(controller.direction) && parts.length > 1 ? parts[1] : parts[0];
        search.search.busLineSearch(UserApp.getApp().getCityName(), uid);
    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult result, int error) {
        if (error != 0 || result == null || result.getBusRoute() == null
                || result.getBusRoute().getNumSteps() == 0) {
            notFound();
            return;
        }
        // getNumSteps was checked non-zero above, so last is 0 or more.
        int last = result.getBusRoute().getNumSteps() - 1;
        String name = result.getBusName();
        // "1路(香洲总站-拱北口岸)": the direction in brackets is dropped from the line name.
        if (name != null && name.indexOf("(") > -1) {
            name = name.substring(0, name.indexOf("("));
        }
        search.resultActivity.presenter.showLineResult(name, result.getStartTime(), result.getEndTime(),
                result.getStation(0).getContent(), result.getStation(last).getContent(), "", null, null, result);
        search.resultActivity.showResultList();
    }

    /**
     * Shared failure path for both search steps. It only hides the spinner and toasts; the list is
     * not shown.
     */
    private void notFound() {
        search.resultActivity.loadingView.setVisibility(View.GONE);
        MyApp.showLongToast(search.resultActivity, "抱歉，未找到结果");
    }

    @Override
    public void onGetAddrResult(MKAddrInfo info, int error) {
    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
    }

    @Override
    public void onGetPoiDetailSearchResult(int type, int error) {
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

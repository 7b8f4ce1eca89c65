/*
 * Receives Baidu map search callbacks for the bus-transfer query; only the POI and POI-detail
 * callbacks do anything, and the rest are empty. A POI result is filtered and turned into a list
 * of maps keyed PoiType, Name, Addr, Lat and Lng. That list is stored on the controller according
 * to its searchingStart and searchingEnd flags: start results go to startPois followed by
 * checkResults, and end results go to endPois followed by showEndChoice. Both active handlers
 * dismiss the shared progress dialog first.
 */
package com.evravik.autotraffic.bus.buschange;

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
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 处理百度地图POI搜索结果
 */
class PoiSearchListener2 implements MKSearchListener {
    final BusChangeQueryController owner;

    PoiSearchListener2(BusChangeQueryController controller) {
        this.owner = controller;
    }

    public void onGetAddrResult(MKAddrInfo addrInfo, int error) {
    }

    public void onGetBusDetailResult(MKBusLineResult busLineResult, int error) {
    }

    public void onGetDrivingRouteResult(MKDrivingRouteResult drivingRouteResult, int error) {
    }

    public void onGetPoiDetailSearchResult(int type, int error) {
        ProgressDialogHelper.dismiss();
        // Zero means success; any other code shows a short not-found toast.
        if (error != 0) {
            Toast.makeText(this.owner.activity,
                    "抱歉，未找到结果", 0).show();
            return;
        }
        Toast.makeText(this.owner.activity, "成功，查看详情页面",  0).show();
    }

    public void onGetPoiResult(MKPoiResult poiResult, int type,
                               int error) {
        ProgressDialogHelper.dismiss();
        // Needs error zero and a non-null result. Otherwise a long not-found toast is shown and
        // the controller's lists are left untouched.
        if ((error == 0) && (poiResult != null)) {
            // Raw list of HashMaps. The dialog listeners later read entries from it by the
            // position the user chose.
            ArrayList poiList = new ArrayList();
            if (poiResult.getCurrentNumPois() > 0) {
                Iterator iterator = poiResult.getAllPoi().iterator();
                while (iterator.hasNext()) {
                    MKPoiInfo poiInfo = (MKPoiInfo) iterator.next();
                    HashMap poiMap = new HashMap();
                    // Only POI types 0, 1 and 3 are kept and the rest are dropped, so the list can
                    // be shorter than getCurrentNumPois.
                    if ((poiInfo.ePoiType == 0) || (poiInfo.ePoiType == 1)
                            || (poiInfo.ePoiType == 3)) {
                        MyApp.logDebug(""
                                + poiInfo.name + ","
                                + poiInfo.address);
                        String name = poiInfo.name;
                        if (poiInfo.ePoiType == 1)
                            name = name
                                    + "";
                        else if (poiInfo.ePoiType == 3)
                            name = name
                                    + "";
                        poiMap.put("PoiType", Integer.valueOf(poiInfo.ePoiType));
                        poiMap.put("Name", name);
                        poiMap.put("Addr", poiInfo.address);
                        // Coordinates stay as E6 integers, e.g. 39.915 degrees is stored as
                        // 39915000; RoutePickDialogListener casts them back to Integer.
                        poiMap.put("Lat", Integer
                                .valueOf(poiInfo.pt.getLatitudeE6()));
                        poiMap.put("Lng", Integer
                                .valueOf(poiInfo.pt.getLongitudeE6()));
                        poiList.add(poiMap);
                    }
                }
            }
            // Exactly one of the two flags must be set. If both or neither are set, the list is
            // built and then discarded.
            if ((this.owner.searchingStart) && (!this.owner.searchingEnd)) {
                // Once the list exists it is cleared and refilled rather than replaced, so any
                // other holder of the same list sees the new contents.
                if (this.owner.startPois == null)
                    this.owner.startPois = new ArrayList();
                else
                    this.owner.startPois.clear();
                this.owner.startPois.addAll(poiList);
                this.owner.checkResults();
                return;
            } else if ((!this.owner.searchingStart) && (this.owner.searchingEnd)) {
                if (this.owner.endPois == null)
                    this.owner.endPois = new ArrayList();
                else
                    this.owner.endPois.clear();
                this.owner.endPois.addAll(poiList);
                // Showing the end choice needs the start pick already stored in poiResult, because
                // RoutePickDialogListener reads its Name, Lat and Lng.
                if (this.owner.poiResult == null)
                    UserApp.showToast(this.owner.activity, "");
                else
                    this.owner.showEndChoice();
            }
        } else {
            Toast.makeText(this.owner.activity, "抱歉，未找到结果", 1).show();
        }
    }

    public void onGetShareUrlResult(MKShareUrlResult shareUrlResult, int type, int error) {
    }

    public void onGetSuggestionResult(MKSuggestionResult suggestionResult, int error) {
    }

    public void onGetTransitRouteResult(MKTransitRouteResult transitRouteResult, int error) {
    }

    public void onGetWalkingRouteResult(MKWalkingRouteResult walkingRouteResult, int error) {
    }
}

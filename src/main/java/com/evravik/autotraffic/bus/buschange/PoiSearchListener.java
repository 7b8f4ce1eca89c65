/*
 * Receives Baidu map search results for SelectMyHomeActivity and updates its views. A
 * reverse-geocode result fills the popup with the address and tags it with the map centre's
 * coordinates. The popup is then shown after a short delay. A POI keyword result hides the address
 * bar, popup and hint, and fills the result list. The other search callbacks are ignored, and a
 * failed result shows a not-found toast.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;
import android.widget.TextView;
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
import com.evravik.autotraffic.R;
import com.evravik.common.dialog.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PoiSearchListener implements MKSearchListener {
    final SelectMyHomeActivity activity;

    PoiSearchListener(SelectMyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetAddrResult(MKAddrInfo addrInfo, int error) {
        // The progress dialog is dismissed before the result is checked, so it also closes on
        // failure.
        ProgressDialogHelper.dismiss();
        if (error == 0 && addrInfo != null) {
            // Only type 1 results fill the popup; other types leave it unchanged.
            if (addrInfo.type == 1) {
                TextView positionName = (TextView) activity.popupView.findViewById(R.id.pos_name);
                positionName.setText(addrInfo.strAddr);
                // The tag has the form "longitudeE6,latitudeE6", taken from the map centre when
                // the callback runs, for example "116404000,39915000". SaveAddressClickListener
                // splits it in this order.
                positionName.setTag(activity.mapView.getMapCenter().getLongitudeE6() + "," + activity.mapView.getMapCenter().getLatitudeE6());

                // After 300 ms the task only posts message 100, and the handler shows the popup.
                activity.handler.postDelayed(new DelayedRefreshTask(this), 300);
            }
        } else {
            // Failure covers both a non-zero error code and a null result.
            Toast.makeText(activity,"抱歉，未找到结果",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetPoiResult(MKPoiResult res, int type, int error) {
        // The clear button is shown again only when the box has text, because SearchTextWatcher
        // hid it when the search started.
        activity.progressView.setVisibility(View.GONE);
        if (activity.searchEdit.getText().toString().length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
        if (error == 0 && res != null) {
            // Success hides the address bar, which also stops the lookups that MapViewListener
            // runs after each pan.
            activity.addressBar.setVisibility(View.GONE);
            activity.popup.hidePop();
            activity.hintView.setVisibility(View.GONE);

            List poiInfoList = new ArrayList();
            // With zero POIs, the previous adapter and the list's visibility stay as they were.
            if (res.getCurrentNumPois() > 0) {

                ArrayList<MKPoiInfo> arrayList = res.getAllPoi();
                for (int i = 0; i < arrayList.size(); i++) {
                    MKPoiInfo info = arrayList.get(i);

                    Map poiMap = new HashMap();
                    // Only POIs of type 0 are kept; all others are skipped.
                    if (info.ePoiType == 0) {
                        String Name = info.name;
                        poiMap.put("PoiType", info.ePoiType);
                        poiMap.put("Name", Name);
                        poiMap.put("Addr", info.address);
                        // Coordinates are stored as Integer microdegrees, which PoiResultAdapter
                        // casts back.
                        poiMap.put("Lng", info.pt.getLongitudeE6());
                        poiMap.put("Lat", info.pt.getLatitudeE6());
                        poiInfoList.add(poiMap);
                    }
                }
                // Each result set gets a new adapter instead of updating the old one.
                activity.poiAdapter = new PoiResultAdapter(activity, poiInfoList);
                activity.poiListView.setVisibility(View.VISIBLE);
                activity.poiListView.setAdapter(activity.poiAdapter);
            }
        } else {
            Toast.makeText(activity,"抱歉，未找到结果",Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult mktResult, int i) {
    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult result, int iError) {
    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult res, int error) {
    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
    }

    @Override
    public void onGetPoiDetailSearchResult(int type, int error) {
    }

    @Override
    public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {

    }
}

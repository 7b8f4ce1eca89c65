/*
 * Turns a click on the station popup into a bus-line query for the selected marker's stop, using
 * the current city id and the stop's name and uid.
 */
package com.evravik.autotraffic.bus.busstation;

import android.app.Activity;

import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.search.MKPoiInfo;
import com.evravik.core.user.UserApp;

class BusStationPopupClickListener implements PopupClickListener {
    final BusStationOverlay overlay;
    private final Activity activity;

    BusStationPopupClickListener(BusStationOverlay overlay1, Activity activity1) {
        overlay = overlay1;
        activity = activity1;
    }

    @Override
    public void onClickedPopup(int index) {
        // Marker index n maps to poiList entry n-1, so index 0 and the initial -1 start no query.
        if (overlay.selectedIndex > 0) {
            MKPoiInfo info = (MKPoiInfo) BusStationData.poiList.get(overlay.selectedIndex - 1);
            BusStationQueryController controller = new BusStationQueryController();
            controller.queryBusLines(activity, UserApp.getApp().getCityId(), info.name, info.uid);
        }
    }
}

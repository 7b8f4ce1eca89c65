/*
 * Connects the nearby-history list to the controller. A recall request reruns the nearby search,
 * and a pick queries the lines for that stop.
 */
package com.evravik.autotraffic.bus.busstation;

import com.baidu.mapapi.search.MKPoiInfo;
import com.evravik.autotraffic.common.historyRecord.RecallListener;

class HistoryRecordClickListener implements RecallListener {
    final BusStationQueryController controller;

    HistoryRecordClickListener(BusStationQueryController controller1) {
        controller = controller1;
    }

    @Override
    public void onRecall() {
        controller.onRefresh();
    }

    @Override
    public void onRecallAt(int i) {
        // Position i indexes poiList directly, with no offset, unlike the map popup's index.
        MKPoiInfo mkPoiInfo = (MKPoiInfo) BusStationData.poiList.get(i);
        controller.selectStation(mkPoiInfo.name, mkPoiInfo.uid);
    }
}

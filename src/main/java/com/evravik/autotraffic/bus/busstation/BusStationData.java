package com.evravik.autotraffic.bus.busstation;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Static state shared by the nearby search, the history list and the map popup.
 */
class BusStationData {

    static BDLocation location;
    /**
     * Holds MKPoiInfo entries, filled and sorted in place by PoiSearchListener.
     */
    static final List poiList = new ArrayList();

}

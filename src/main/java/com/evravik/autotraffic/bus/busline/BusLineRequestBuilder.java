package com.evravik.autotraffic.bus.busline;

/**
 * Builds the key that names one line query: city code, line (or station) name and direction.
 */
public class BusLineRequestBuilder {

    /**
     * e.g. "0755_1路_0"; the same query always gives the same key, so a repeated query replaces its
     * stored history record.
     */
    public static String buildKey(String cityCode, String name, String direction) {
        return cityCode + "_" + (name == null ? "" : name.trim()) + "_" + direction;
    }
}

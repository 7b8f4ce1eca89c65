/*
 * Checks address text against the pick-from-map label; both methods return false for null.
 */
package com.evravik.autotraffic.taxi.auto;

public class AddressUtils {
    public static boolean isBlankOrPicked(String str) {
        return (str != null) && ((str.endsWith("")) || (isPickedFromMap(str)));
    }

    public static boolean isPickedFromMap(String str) {
        return (str != null) && ((str.equals("")) || (str.equals("从地图上选取")));
    }
}

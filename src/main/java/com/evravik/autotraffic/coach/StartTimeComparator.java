package com.evravik.autotraffic.coach;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders shift maps by "start_time", compared as numbers after the colon is removed. For example,
 * "08:30" becomes 830 and "14:05" becomes 1405.
 */
class StartTimeComparator implements Comparator {

    private final int sortOrder;

    StartTimeComparator(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    // 1 and 2 pick the direction by "start_time" (HH:mm); any other order value is returned as is
    public int compareStartTime(Map map1, Map map2) {
        int i = 1;
        // Order 1 puts later times first and order 2 earlier times first. Equal times give 0 in
        // both.
        if (sortOrder == 1) {
            i = Integer.compare(Integer.valueOf(map2.get("start_time").toString().replace(":", "")), Integer.valueOf(map1.get("start_time").toString().replace(":", "")));
        } else {
            i = sortOrder;
            if (sortOrder == 2) {
                i = Integer.compare(Integer.valueOf(map1.get("start_time").toString().replace(":", "")), Integer.valueOf(map2.get("start_time").toString().replace(":", "")));
            }
        }
        return i;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareStartTime((Map) object1, (Map) object2);
    }
}

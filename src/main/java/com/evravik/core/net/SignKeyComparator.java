/*
 * Orders map entries by key with String.compareTo, the same rule as KeyOrderComparator;
 * buildCacheKey sorts query parameters with it before joining them.
 */
package com.evravik.core.net;

import java.util.Comparator;
import java.util.Map;

/**
 * 生成请求参数排序的比较工具
 */
class SignKeyComparator implements Comparator<Map.Entry<String, String>> {
    @Override
    public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
        return compareKeys(o1, o2);
    }
    public int compareKeys(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
        return o1.getKey().compareTo(o2.getKey());
    }
}

/*
 * Map whose entries live in an ArrayList in insertion order; put scans that list linearly, and
 * entrySet wraps this map in an ArrayMapSet, which AbstractMap's inherited get and containsKey
 * iterate.
 */
package com.evravik.core.utils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按放入顺序保存键值的Map，列表数据中的每一行使用
 */
public class ArrayMap extends AbstractMap {
    final List list = new ArrayList();

    public Object put(Object key, Object value) {
        for (Object o : list) {
            Map.Entry entry = (Map.Entry) o;
            if (key == null ? entry.getKey() == null : key.equals(entry.getKey())) {
                // An existing key keeps its position; only the value changes, and the old value is
                // returned.
                return entry.setValue(value);
            }
        }
        list.add(new AbstractMap.SimpleEntry(key, value));
        return null;
    }

    public Set entrySet() {
        return new ArrayMapSet(this);
    }
}

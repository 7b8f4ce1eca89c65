/*
 * A Set view over the list held by an ArrayMap: size, iteration and clear all act directly on
 * map.list, so clearing the set empties that list.
 */
package com.evravik.core.utils;

import java.util.AbstractSet;
import java.util.Iterator;

class ArrayMapSet extends AbstractSet {
    final ArrayMap map;

    ArrayMapSet(ArrayMap map) {
        super();
        this.map = map;
    }

    public void clear() {
        map.list.clear();
    }

    public Iterator iterator() {
        return map.list.iterator();
    }

    public int size() {
        return map.list.size();
    }
}

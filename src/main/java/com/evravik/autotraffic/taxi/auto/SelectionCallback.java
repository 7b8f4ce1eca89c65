package com.evravik.autotraffic.taxi.auto;

public abstract interface SelectionCallback {
    public abstract void onSelect(AddressItem item);
}

/*
 * On each wheel change, stores the new value as the activity's editIndex and recomputes busName
 * from it with computeTime(editIndex, 30).
 */
package com.evravik.autotraffic.bus.busbell;

import wheelview.WheelView;

class HourWheelChangeListener implements wheelview.c {

    final BellRealtimeActivity activity;

    HourWheelChangeListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(WheelView wheel, int oldValue, int newValue) {
        activity.editIndex = newValue;
        activity.busName = activity.computeTime(activity.editIndex, 30);

    }
}

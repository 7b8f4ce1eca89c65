/*
 * Reacts to the hour wheel by recomputing busName and writing the chosen hour, zero-padded to two
 * digits, into the start or end reminder text depending on pickerIndex. When editIndex is 0, it
 * holds the hour at or above hourValue.
 */
package com.evravik.autotraffic.bus.busbell;

import wheelview.WheelView;

class HourWheelScrollListener implements wheelview.c {

    final BellRealtimeActivity activity;
    private final WheelView wheel;

    HourWheelScrollListener(BellRealtimeActivity activity, WheelView wheel) {
        this.activity = activity;
        this.wheel = wheel;
    }

    @Override
    public void a(WheelView wheel, int oldValue, int newValue) {
        activity.busName = activity.computeTime(activity.editIndex, 30);
        // busName is read by fixed offsets, with characters 11 to 13 supplying the hour and 14 to
        // 16 the minute, so computeTime must return a string at least 16 characters long.
        activity.defaultTime = activity.busName.substring(11, 13);
        if (newValue != 0)
            activity.repeatMode = 1;
        // When editIndex is 0, an hour below hourValue is answered by calling a(hourValue) on the
        // wheel instead of updating the text.
        if (activity.editIndex == 0 && newValue < activity.hourValue)
            this.wheel.a(activity.hourValue);
        else {
            // Example: newValue 7 gives "07" and 14 gives "14"; the minute part comes from
            // lastStation when set, else from busName.
            if (newValue >= 0 && newValue <= 9) {
                activity.defaultTime = "0" + String.valueOf(newValue);
            } else {
                activity.defaultTime = String.valueOf(newValue);
            }
            if (activity.pickerIndex == 1) {
                if (activity.lastStation != null) {
                    activity.remindStartText.setText(activity.defaultTime + ":"
                            + activity.lastStation);
                } else {
                    activity.remindStartText.setText(activity.defaultTime
                            + ":" + activity.busName.substring(14, 16));
                }
            } else if (activity.pickerIndex == 2) {
                if (activity.lastStation != null) {
                    activity.remindEndText.setText(activity.defaultTime + ":"
                            + activity.lastStation);
                } else {
                    activity.remindEndText.setText(activity.defaultTime + ":"
                            + activity.busName.substring(14, 16));
                }
            }
        }
    }
}

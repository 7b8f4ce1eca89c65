/*
 * Reacts to the minute wheel by recomputing busName and writing hour and zero-padded minute into
 * the start or end reminder text depending on pickerIndex. When editIndex is 0 and the chosen hour
 * equals hourValue, it holds the minute at or above pickerMinute.
 */
package com.evravik.autotraffic.bus.busbell;

import wheelview.WheelView;

class MinuteWheelScrollListener implements wheelview.c {

    final BellRealtimeActivity activity;
    private final WheelView wheel;

    MinuteWheelScrollListener(BellRealtimeActivity activity, WheelView wheel) {
        this.activity = activity;
        this.wheel = wheel;
    }

    @Override
    public void a(WheelView wheel, int oldValue, int newValue) {
        activity.busName = activity.computeTime(activity.editIndex, 30);
        activity.lastStation = activity.busName.substring(14, 16);
        // defaultTime must hold a parseable integer at this point, or Integer.valueOf throws
        // before the comparison is made.
        if (activity.editIndex == 0
                && Integer.valueOf(activity.defaultTime) == activity.hourValue
                && newValue < activity.pickerMinute)
            this.wheel.a(activity.pickerMinute);
        else {
            if (newValue >= 0 && newValue <= 9) {
                activity.lastStation = "0" + String.valueOf(newValue);
            } else {
                activity.lastStation = String.valueOf(newValue);
            }
            if (activity.pickerIndex == 1) {
                // The hour listener sets repeatMode to 1 for any nonzero hour; while it is 0 the
                // text uses hourValue, which is not zero-padded, so hour 8 with minute 5 shows
                // "8:05".
                if (activity.repeatMode != 0) {
                    activity.remindStartText.setText(activity.defaultTime + ":"
                            + activity.lastStation);
                } else {
                    activity.remindStartText.setText(activity.hourValue + ":"
                            + activity.lastStation);
                }
            } else if (activity.pickerIndex == 2) {
                if (activity.repeatMode != 0) {
                    activity.remindEndText.setText(activity.defaultTime + ":"
                            + activity.lastStation);
                } else {
                    activity.remindEndText.setText(activity.hourValue + ":"
                            + activity.lastStation);
                }
            }
        }
    }
}

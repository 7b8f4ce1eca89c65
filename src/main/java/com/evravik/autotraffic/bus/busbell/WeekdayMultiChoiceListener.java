/*
 * Mirrors each weekday checkbox into weekdaySelected and keeps advanceOptions as the checked
 * indexes as strings, adding on check and removing the first matching entry on uncheck.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.DialogInterface;

class WeekdayMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener{

    final BellRealtimeActivity activity;

    WeekdayMultiChoiceListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        activity.weekdaySelected[which] = isChecked;
        if (activity.weekdaySelected[which]) {
            activity.advanceOptions.add(String.valueOf(which));
        } else {
            activity.advanceOptions.remove(String.valueOf(which));
        }
    }
}

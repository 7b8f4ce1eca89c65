/*
 * Makes the all-day box exclusive in the filter screen: when it becomes checked, the four
 * time-of-day boxes are cleared and timeRange covers the whole day.
 */
package com.evravik.autotraffic.coach;

import android.widget.CompoundButton;

class AllDayCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SearchResultFilterActivity activity;

    AllDayCheckedListener(SearchResultFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unchecking does nothing, so clearing the other boxes fires their listeners without
        // starting a loop.
        if (activity.allDayCheck.isChecked()) {
            activity.earlyCheck.setChecked(false);
            activity.morningCheck.setChecked(false);
            activity.afternoonCheck.setChecked(false);
            activity.eveningCheck.setChecked(false);
            activity.timeRange = "00:00-23:59";
        }
    }
}

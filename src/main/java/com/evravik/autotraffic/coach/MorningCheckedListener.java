/*
 * Makes the morning box exclusive: checking it clears the other four boxes and sets timeRange to
 * six through twelve.
 */
package com.evravik.autotraffic.coach;

import android.widget.CompoundButton;

class MorningCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SearchResultFilterActivity activity;

    MorningCheckedListener(SearchResultFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Clearing the other boxes fires their listeners too, and each returns at once because its
        // box is now unchecked.
        if (activity.morningCheck.isChecked()) {
            activity.allDayCheck.setChecked(false);
            activity.earlyCheck.setChecked(false);
            activity.afternoonCheck.setChecked(false);
            activity.eveningCheck.setChecked(false);
            activity.timeRange = "06:00-12:00";
        }
    }
}

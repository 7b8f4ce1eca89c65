/*
 * Makes the before-six box exclusive: once it is checked, it clears the other four boxes and sets
 * timeRange to midnight through six.
 */
package com.evravik.autotraffic.coach;

import android.widget.CompoundButton;

class EarlyCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SearchResultFilterActivity activity;

    EarlyCheckedListener(SearchResultFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unchecking is ignored, so timeRange keeps its last value when the box is cleared.
        if (activity.earlyCheck.isChecked()) {
            activity.allDayCheck.setChecked(false);
            activity.morningCheck.setChecked(false);
            activity.afternoonCheck.setChecked(false);
            activity.eveningCheck.setChecked(false);
            activity.timeRange = "00:00-06:00";
        }
    }
}

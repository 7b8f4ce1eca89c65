/*
 * Keeps the evening box exclusive among the filter screen's time options. When it becomes checked,
 * the other four boxes are cleared and timeRange becomes the 18:00-23:59 window.
 */
package com.evravik.autotraffic.coach;

import android.widget.CompoundButton;

class EveningFilterListener implements CompoundButton.OnCheckedChangeListener {
    final SearchResultFilterActivity activity;

    EveningFilterListener(SearchResultFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The box's current state decides, not the isChecked argument, so unchecking leaves
        // timeRange unchanged.
        if (this.activity.eveningCheck.isChecked()) {
            this.activity.allDayCheck.setChecked(false);
            this.activity.earlyCheck.setChecked(false);
            this.activity.morningCheck.setChecked(false);
            this.activity.afternoonCheck.setChecked(false);
            this.activity.timeRange = "18:00-23:59";
        }
    }
}

/*
 * Keeps the afternoon box exclusive among the filter screen's time options. When it becomes
 * checked, the other four boxes are cleared and the activity's shared timeRange is set to the
 * 12:00-18:00 window.
 */
package com.evravik.autotraffic.coach;

import android.widget.CompoundButton;

class AfternoonFilterListener implements CompoundButton.OnCheckedChangeListener {
    final SearchResultFilterActivity activity;

    AfternoonFilterListener(SearchResultFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the box's own state instead of the isChecked argument; unchecking it leaves
        // timeRange as it was.
        if (this.activity.afternoonCheck.isChecked()) {
            this.activity.allDayCheck.setChecked(false);
            this.activity.earlyCheck.setChecked(false);
            this.activity.morningCheck.setChecked(false);
            this.activity.eveningCheck.setChecked(false);
            this.activity.timeRange = "12:00-18:00";
        }
    }
}

/*
 * Turns a check in the error-type radio group into BusLineCorrectActivity.selectedType, the value
 * CorrectSubmitListener later sends with the line name.
 */
package com.evravik.autotraffic.bus.busline;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The checked type button's label becomes the reported error type.
 */
class CorrectTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final BusLineCorrectActivity activity;

    CorrectTypeCheckListener(BusLineCorrectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton checked = (RadioButton) group.findViewById(checkedId);
        // A lookup that finds no button leaves selectedType as it was.
        if (checked != null) {
            activity.selectedType = checked.getText().toString();
        }
    }
}

/*
 * Reacts to the correction-type radio group of BusStationCorrectActivity. Choosing R.id.other
 * copies typeRadio's text into selectedType and hides contactEdit, choosing R.id.next shows
 * contactEdit, and any other id changes nothing.
 */
package com.evravik.autotraffic.bus.busstation;

import android.view.View;
import android.widget.RadioGroup;

import com.evravik.autotraffic.R;

class CorrectRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final BusStationCorrectActivity activity;

    CorrectRadioCheckedListener(BusStationCorrectActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.other) {
            activity.selectedType = activity.typeRadio.getText().toString();
            activity.contactEdit.setVisibility(View.GONE);
        } else if (checkedId == R.id.next)
            activity.contactEdit.setVisibility(View.VISIBLE);
    }
}

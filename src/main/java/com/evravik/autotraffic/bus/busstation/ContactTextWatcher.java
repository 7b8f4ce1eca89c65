package com.evravik.autotraffic.bus.busstation;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The free-text field shown for the "next" option (CorrectRadioCheckedListener): what is typed
 * there becomes the reported error type; cleared, the type stays what it was.
 */
class ContactTextWatcher implements TextWatcher {
    final BusStationCorrectActivity activity;

    ContactTextWatcher(BusStationCorrectActivity activity1) {
        activity = activity1;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String typed = s.toString().trim();
        if (typed.length() > 0) {
            activity.selectedType = typed;
        }
    }
}

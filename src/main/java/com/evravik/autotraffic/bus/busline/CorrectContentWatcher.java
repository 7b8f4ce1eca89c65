package com.evravik.autotraffic.bus.busline;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * What is typed in the description field becomes the reported error type; cleared, the type
 * stays what it was.
 */
class CorrectContentWatcher implements TextWatcher {
    final BusLineCorrectActivity activity;

    CorrectContentWatcher(BusLineCorrectActivity activity) {
        this.activity = activity;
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

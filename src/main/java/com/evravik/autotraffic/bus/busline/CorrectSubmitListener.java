package com.evravik.autotraffic.bus.busline;

import android.view.View;

/**
 * Sends the report: the line name, a full-width colon and the error type as content, the
 * contact field as contact.
 */
class CorrectSubmitListener implements View.OnClickListener {
    final BusLineCorrectActivity activity;

    CorrectSubmitListener(BusLineCorrectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitFeedback(activity.targetName + "：" + activity.selectedType,
                activity.contactInput.getText().toString());
    }
}

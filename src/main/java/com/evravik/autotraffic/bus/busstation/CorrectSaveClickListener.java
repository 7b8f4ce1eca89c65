/*
 * On click, sends a correction through submitFeedback, using the typed content and a subject built
 * from the target and the chosen type.
 */
package com.evravik.autotraffic.bus.busstation;

import android.view.View;

class CorrectSaveClickListener implements View.OnClickListener {
    final BusStationCorrectActivity activity;

    CorrectSaveClickListener(BusStationCorrectActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        // String.valueOf turns a null targetName into "null". For example, target "A" with type
        // "B" gives "A：B".
        String subject = new StringBuilder(String.valueOf(activity.targetName))
                .append("：").append(activity.selectedType).toString();
        String content = activity.contentEdit.getText().toString();
        activity.submitFeedback(subject, content);
    }
}

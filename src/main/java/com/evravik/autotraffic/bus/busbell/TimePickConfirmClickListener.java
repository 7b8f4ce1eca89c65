package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class TimePickConfirmClickListener implements View.OnClickListener {

    final BellRealtimeActivity activity;

    TimePickConfirmClickListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With lastText already set, at most the first 10 chars of busName plus a space are kept;
        // otherwise the full time is recomputed.
        if (activity.lastText != null)
            activity.lastText = activity.busName.substring(0, Math.min(10, activity.busName.length())) + " ";
        else
            activity.lastText = activity.computeTime(activity.editIndex, 30);
        activity.timePickerDialog.dismiss();
    }

}

/*
 * Calls showTimePicker with argument 2 on each click, where the other load-mode listener passes 1
 * to the same method.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class RealtimeLoadModeTwoClickListener implements View.OnClickListener {

    final BellRealtimeActivity activity;

    RealtimeLoadModeTwoClickListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTimePicker(2);
    }
}

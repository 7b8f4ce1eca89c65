/*
 * On click, closes the SelectMyHomeActivity screen without saving anything.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SelectMyHomeActivity activity;

    CloseClickListener(SelectMyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Saves the time window currently in timeRange under the "filter" preference key and closes the
 * filter screen, so whatever range the checkbox listeners last wrote is persisted.
 */
package com.evravik.autotraffic.coach;

import android.view.View;

import com.evravik.core.user.UserApp;

class FilterConfirmClickListener implements View.OnClickListener {
    final SearchResultFilterActivity activity;

    FilterConfirmClickListener(SearchResultFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserApp.getApp().putPref("filter", this.activity.timeRange);
        this.activity.finish();
    }
}

/*
 * On click, clears the search box of SelectMyHomeActivity and hides its POI result list.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final SelectMyHomeActivity activity;

    ClearSearchClickListener(SelectMyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText(null);
        activity.poiListView.setVisibility(View.GONE);
    }
}

/*
 * Closes the result filter screen on click by finishing the activity, without touching timeRange.
 */
package com.evravik.autotraffic.coach;

import android.view.View;

class FilterBackClickListener implements View.OnClickListener {

    final SearchResultFilterActivity activity;

    FilterBackClickListener(SearchResultFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

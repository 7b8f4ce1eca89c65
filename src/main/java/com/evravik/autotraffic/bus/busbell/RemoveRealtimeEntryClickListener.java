/*
 * Removes the given entry map from the activity's bellList, saves the bell cache, which restamps
 * last_modified_time, and then finishes the activity.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

import java.util.Map;

class RemoveRealtimeEntryClickListener implements View.OnClickListener {

    final BellRealtimeActivity activity;
    private final Map entry;

    RemoveRealtimeEntryClickListener(BellRealtimeActivity activity, Map entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        activity.bellList.remove(entry);
        BellListCache.save();
        activity.finish();
    }
}

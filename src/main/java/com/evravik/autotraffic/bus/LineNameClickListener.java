/*
 * Returns a tapped line name to the calling activity. It puts the name in the lineName extra, sets
 * result code -1 (RESULT_OK) and finishes the search screen.
 */
package com.evravik.autotraffic.bus;

import android.content.Intent;
import android.view.View;

import com.evravik.core.utils.ViewUtils;

class LineNameClickListener implements android.view.View.OnClickListener {
    final SearchResultAdapter adapter;
    private final String lineName;

    LineNameClickListener(SearchResultAdapter searchresultadapter, String s) {
        super();
        adapter = searchresultadapter;
        lineName = s;
    }

    public void onClick(View view) {
        ViewUtils.onViewClicked(view);
        Intent intent = new Intent();
        intent.putExtra("lineName", lineName);
        adapter.activity.setResult(-1, intent);
        adapter.activity.finish();
        // Zero animations turn off the exit transition, and the call has to follow finish() to
        // apply to it.
        adapter.activity.overridePendingTransition(0, 0);
    }
}

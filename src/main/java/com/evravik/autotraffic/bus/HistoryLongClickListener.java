/*
 * Opens the history delete dialog on a long press of a history row. Returning false leaves the
 * long press not marked as consumed.
 */
package com.evravik.autotraffic.bus;

import android.view.View;

/**
 * 历史记录项长按监听
 */
class HistoryLongClickListener implements View.OnLongClickListener {
    final SearchResultAdapter adapter;

    HistoryLongClickListener(SearchResultAdapter searchresultadapter) {
        super();
        adapter = searchresultadapter;
    }

    public boolean onLongClick(View view) {
        adapter.showDeleteHistoryDialog();
        return false;
    }
}

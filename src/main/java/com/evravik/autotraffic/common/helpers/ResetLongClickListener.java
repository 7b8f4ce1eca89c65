/*
 * Handles the Cancel button of the history delete dialog: it closes the dialog and clears the
 * long-click flag that HistoryItemLongClickListener set.
 */
package com.evravik.autotraffic.common.helpers;

import android.content.DialogInterface;

import com.evravik.autotraffic.common.historyRecord.QueryHistoryHelper;

class ResetLongClickListener implements DialogInterface.OnClickListener {
    final HistoryItemLongClickListener parent;

    ResetLongClickListener(HistoryItemLongClickListener historyItemLongClickListener)
    {
        this.parent = historyItemLongClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        QueryHistoryHelper.isLongClick = false;
    }
}

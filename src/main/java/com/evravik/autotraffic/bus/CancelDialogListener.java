/*
 * Handles the cancel button of the history delete dialog. It closes the dialog and resets the
 * shared QueryHistoryHelper.isLongClick flag, which showDeleteHistoryDialog set to true.
 */
package com.evravik.autotraffic.bus;

import android.content.DialogInterface;

import com.evravik.autotraffic.common.historyRecord.QueryHistoryHelper;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final SearchResultAdapter adapter;

    CancelDialogListener(SearchResultAdapter searchresultadapter) {
        super();
        adapter = searchresultadapter;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        QueryHistoryHelper.isLongClick = false;
    }
}

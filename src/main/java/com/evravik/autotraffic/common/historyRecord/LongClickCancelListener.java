/*
 * Cancel button of the long-press deletion dialog. It closes the dialog and clears isLongClick so
 * that history links take taps again.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.content.DialogInterface;

class LongClickCancelListener implements DialogInterface.OnClickListener {
    final HistoryLongClickListener owner;

    LongClickCancelListener(final HistoryLongClickListener listener) {
        owner = listener;
    }

    public void onClick(final DialogInterface dlg, final int which) {
        dlg.dismiss();
        QueryHistoryHelper.isLongClick = false;
    }
}

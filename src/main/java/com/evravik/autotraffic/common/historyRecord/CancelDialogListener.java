/*
 * Negative button of the delete-all confirmation. It only dismisses the dialog, so no history
 * record is deleted.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final HistoryItemClickListener owner;

    CancelDialogListener(final HistoryItemClickListener listener) {
        owner = listener;
    }

    public void onClick(final DialogInterface dlg, final int which) {
        dlg.dismiss();
    }
}

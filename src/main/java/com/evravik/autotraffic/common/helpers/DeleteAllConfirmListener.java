/*
 * Positive button of the delete-all confirmation: deletes every record in the list it was given,
 * then asks the history helper, reached through DeleteChoiceListener and
 * HistoryItemLongClickListener, to refresh the query UI before closing the dialog.
 */
package com.evravik.autotraffic.common.helpers;

import android.content.DialogInterface;

import com.evravik.autotraffic.common.historyRecord.HistoryRecord;

import java.util.List;

class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
    final DeleteChoiceListener parent;
    private final List items;

    DeleteAllConfirmListener(DeleteChoiceListener deleteChoiceListener, List histQueries)
    {
        this.parent = deleteChoiceListener;
        this.items = histQueries;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        for(int i =0;i<this.items.size();i++){
            HistoryRecord qh = (HistoryRecord)this.items.get(i);
            qh.delete();
        }
        this.parent.parent.helper.refreshQueryUI();
        arg0.dismiss();
    }
}

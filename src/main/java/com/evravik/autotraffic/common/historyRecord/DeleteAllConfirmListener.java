/*
 * Positive button of the delete-all confirmation. It deletes every record in the list it was
 * given, asks QueryHistoryHelper to refresh, then closes the dialog.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.content.DialogInterface;

import java.util.List;

class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
    final HistoryItemClickListener owner;
    private final List histList;

    DeleteAllConfirmListener(final HistoryItemClickListener listener, final List list) {
        owner = listener;
        histList = list;
    }

    public void onClick(final DialogInterface dlg, final int which) {
    	for(int i=0;i<histList.size();i++)
    	{
    		HistoryRecord hist = (HistoryRecord)histList.get(i);
    		hist.delete();
    	}
    	// The owner chain leads through HistoryItemClickListener and HistoryLongClickListener to
    	// QueryHistoryHelper.
    	owner.owner.owner.refreshQueryUI();
        dlg.dismiss();
    }
}

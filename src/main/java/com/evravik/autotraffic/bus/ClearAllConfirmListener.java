/*
 * Confirms deleting all history. It deletes every record in the given list, empties the
 * presenter's history items and reloads them with showHistory, then closes the dialog.
 */
package com.evravik.autotraffic.bus;

import android.content.DialogInterface;

import com.evravik.autotraffic.common.historyRecord.HistoryRecord;

import java.util.List;

class ClearAllConfirmListener implements android.content.DialogInterface.OnClickListener {
    final HistoryDialogClickListener parent;
    private final List list;

    ClearAllConfirmListener(HistoryDialogClickListener historydialogclicklistener, List list1) {
        super();
        parent = historydialogclicklistener;
        list = list1;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        for (int j = 0; j < list.size(); j++)
            ((HistoryRecord) list.get(j)).delete();

        // The list came from the same busChangeData.items field that showDeleteHistoryDialog read.
        // Clearing it before the delete loop would leave nothing to delete.
        parent.adapter.activity.presenter.busChangeData.items.clear();
        parent.adapter.activity.presenter.showHistory();
        dialoginterface.dismiss();
    }
}

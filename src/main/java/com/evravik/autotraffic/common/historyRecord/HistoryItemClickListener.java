/*
 * Handles a choice in the long-press dialog built by HistoryLongClickListener. Item 0 of that
 * dialog is the delete-all entry and the records follow it.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evravik.core.user.UserApp;

import java.util.List;

class HistoryItemClickListener
implements DialogInterface.OnClickListener {
        final HistoryLongClickListener owner;
        private final List histList;

        HistoryItemClickListener(final HistoryLongClickListener listener, final List list) {
            owner = listener;
            histList = list;
        }

        public void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();
            // Clearing the flag lets history links respond to taps again; HistoryLinkSpan ignores
            // taps while the flag is set.
            QueryHistoryHelper.isLongClick = false;
            if (which == 0) {
                // Delete-all is not done at once: a confirmation dialog opens, and its buttons do
                // the deleting or cancelling.
                final AlertDialog.Builder confirmDialog = UserApp.createDialogBuilder(owner.owner.theAct);
                confirmDialog.setTitle("提示");
                confirmDialog.setMessage("您确定要删除所有历史记录吗？");
                confirmDialog.setPositiveButton("确定", (DialogInterface.OnClickListener) new DeleteAllConfirmListener(this, histList));
                confirmDialog.setNegativeButton("取消", (DialogInterface.OnClickListener) new CancelDialogListener(this));
                confirmDialog.create().show();
            } else {
                // Positions are shifted by one because of the delete-all entry, so which 2 selects
                // histList.get(1), the second record.
                final HistoryRecord histPtToDelete = (HistoryRecord)histList.get(which - 1);
                histPtToDelete.delete();
                // After the delete, this asks the helper's RecallListener to refresh the view.
                owner.owner.refreshQueryUI();
            }
        }
    }

/*
 * Opens the history deletion dialog on a long press of the history text. It sets the shared
 * isLongClick flag so that a link tap following the press is ignored. An item choice, the cancel
 * button or cancelling the dialog clears the flag.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.evravik.core.user.UserApp;

import java.util.List;

class HistoryLongClickListener implements View.OnLongClickListener {
    final QueryHistoryHelper owner;
    private final List histList;

    HistoryLongClickListener(final QueryHistoryHelper helper, final List list) {
        owner = helper;
        histList = list;
    }

    public boolean onLongClick(final View view) {
        QueryHistoryHelper.isLongClick = true;
        final AlertDialog.Builder dialog = UserApp.createDialogBuilder(owner.theAct);
        dialog.setTitle("历史记录删除");
        // Items come from listToString, so index 0 is delete-all and the records follow in list
        // order.
        dialog.setItems(QueryHistoryHelper.listToString(histList), new HistoryItemClickListener(this, histList));
        dialog.setPositiveButton("取消", new LongClickCancelListener(this));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(final DialogInterface d) {
                QueryHistoryHelper.isLongClick = false;
            }
        });
        dialog.create().show();
        // Returning false leaves the long click unconsumed.
        return false;
    }
}

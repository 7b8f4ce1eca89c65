/*
 * Handles a choice in the history delete list: entry 0 asks for confirmation before deleting
 * everything, and any other entry deletes one record at once and refreshes the query UI.
 */
package com.evravik.autotraffic.common.helpers;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evravik.autotraffic.common.historyRecord.HistoryRecord;
import com.evravik.autotraffic.common.historyRecord.QueryHistoryHelper;
import com.evravik.core.user.UserApp;

import java.util.List;

class DeleteChoiceListener implements DialogInterface.OnClickListener {
    final HistoryItemLongClickListener parent;
    private final List items;

    DeleteChoiceListener(HistoryItemLongClickListener historyItemLongClickListener,List histQueries)
    {
        this.parent = historyItemLongClickListener;
        this.items = histQueries;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any choice ends the long-click state that HistoryItemLongClickListener set.
        QueryHistoryHelper.isLongClick = false;
        if(which == 0){
            AlertDialog.Builder builder = UserApp.createDialogBuilder(this.parent.helper.theAct);
            builder.setTitle("提示");
            builder.setMessage("您确定要删除所有历史记录吗？");
            builder.setPositiveButton("确定", new DeleteAllConfirmListener(this, this.items));
            builder.setNegativeButton("取消", new DismissListener(this));
            builder.create().show();
        }else {
            // Indexes are shifted by one because entry 0 is the delete-all choice: choosing entry
            // 2 deletes items.get(1).
            HistoryRecord qh = (HistoryRecord)this.items.get(which-1);
            qh.delete();
            this.parent.helper.refreshQueryUI();
        }
    }
}

/*
 * Opens the delete dialog for history records on a long press.
 */
package com.evravik.autotraffic.common.helpers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.evravik.autotraffic.common.historyRecord.QueryHistoryHelper;
import com.evravik.core.user.UserApp;

import java.util.List;

class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CustomHistoryHelper helper;
    private final List items;

    HistoryItemLongClickListener( CustomHistoryHelper helper,List histQueries)
    {
        this.helper = helper;
        this.items = histQueries;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The static flag stays true while the dialog is open; an item choice, the Cancel button
        // and a cancel by back each clear it.
        QueryHistoryHelper.isLongClick = true;
        AlertDialog.Builder builder = UserApp.createDialogBuilder(this.helper.theAct);
        builder.setTitle("历史记录删除");
        // The labels come from listToString on the same list that DeleteChoiceListener indexes
        // into.
        builder.setItems(CustomHistoryHelper.listToString(this.items),
                new DeleteChoiceListener(this, this.items));
        builder.setPositiveButton("取消", new ResetLongClickListener(this));
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(final DialogInterface d) {
                QueryHistoryHelper.isLongClick = false;
            }
        });
        builder.create().show();
        // Returning false leaves the long click unconsumed.
        return false;
    }
}

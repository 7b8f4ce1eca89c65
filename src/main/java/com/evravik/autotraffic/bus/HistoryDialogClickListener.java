/*
 * Handles a pick in the history delete dialog, after first resetting the flag that
 * showDeleteHistoryDialog set. Entry 0 opens a second confirmation dialog, whose positive button
 * runs ClearAllConfirmListener with the same list. Any other entry deletes one record and reloads
 * the history at once, with no confirmation.
 */
package com.evravik.autotraffic.bus;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evravik.autotraffic.common.historyRecord.HistoryRecord;
import com.evravik.autotraffic.common.historyRecord.QueryHistoryHelper;
import com.evravik.core.user.UserApp;

import java.util.List;

class HistoryDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final SearchResultAdapter adapter;
    private final List list;

    HistoryDialogClickListener(SearchResultAdapter searchresultadapter, List list1) {
        super();
        adapter = searchresultadapter;
        list = list1;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        QueryHistoryHelper.isLongClick = false;
        // the first entry deletes all records, the others one record each
        if (i == 0) {
            AlertDialog.Builder builder = UserApp.createDialogBuilder(adapter.activity);
            builder.setTitle("\u63D0\u793A");
            builder.setMessage("\u60A8\u786E\u5B9A\u8981\u5220\u9664\u6240\u6709\u5386\u53F2\u8BB0\u5F55\u5417\uFF1F");
            builder.setPositiveButton("\u786E\u5B9A", new ClearAllConfirmListener(this, list));
            // A null listener only closes the confirmation dialog, so every record stays in place.
            builder.setNegativeButton("\u53D6\u6D88", null);
            builder.create().show();
        } else {
            ((HistoryRecord) list.get(i - 1)).delete();
            adapter.activity.presenter.busChangeData.items.clear();
            adapter.activity.presenter.showHistory();
        }
    }
}

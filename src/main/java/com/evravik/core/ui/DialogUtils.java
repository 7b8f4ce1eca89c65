/*
 * Builds and shows list dialogs through UserApp.createDialogBuilder, returning the shown dialog so
 * callers can dismiss it later.
 */
package com.evravik.core.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evravik.core.user.UserApp;

/**
 * 对话框工具
 */
public class DialogUtils {

    /**
     * 弹出带标题的列表对话框，点选一项后关闭对话框并把下标交给 listener。
     * cancelText 不为空时另加一个取消按钮，只关闭对话框。
     */
    public static AlertDialog showListDialog(Context context, String title, String[] items,
            String cancelText, final ListDialogListener listener) {
        AlertDialog.Builder builder = UserApp.createDialogBuilder(context);
        builder.setTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissal comes first, so the listener runs with this dialog already closing; a
                // null listener just closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemSelected(which);
                }
            }
        });
        if (cancelText != null) {
            // A null click listener is enough: Android dismisses the dialog on any button press.
            builder.setNegativeButton(cancelText, null);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}

/*
 * Handles a pick from a list of server options. A normal option is passed straight to the
 * activity's switchServer. An option whose text starts with the custom marker instead opens a
 * second dialog, prefilled with the current server address, where an address can be typed and
 * submitted.
 */
package com.evravik.core.debug;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.EditText;

import com.evravik.core.user.UserApp;

/**
 * 选择服务地址的处理器
 */
class ServerChoiceListener implements DialogInterface.OnClickListener {
    final TraceLogActivity activity;
    private final String[] serverOptions;

    ServerChoiceListener(TraceLogActivity activity, String[] options) {
        this.activity = activity;
        this.serverOptions = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String serverMenu = serverOptions[which];
        // Options are matched by text prefix, not by index, so the custom entry can sit anywhere
        // in the list.
        if (serverMenu.startsWith("自定义")) {
            EditText editText = new EditText(activity.context);
            editText.setGravity(Gravity.TOP);
            editText.setLines(8);
            editText.setText(UserApp.getServerAddr());

            AlertDialog.Builder popDialog = UserApp.createDialogBuilder(activity.context);
            popDialog.setTitle("请输入服务地址").setView(editText)
                    .setNeutralButton("提交", new ServerAddressListener(this, editText))
                    .setNegativeButton("取消", null);
            popDialog.show();
        } else {
            activity.switchServer(serverMenu);
        }
    }
}

/*
 * On click, builds an app-styled dialog asking whether to log out. The positive button passes
 * control to LogoutConfirmClickListener. The negative button has no listener and simply closes the
 * dialog.
 */
package com.evravik.autotraffic.common.account;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;

class LogoutClickListener implements View.OnClickListener {
    final PhoneBindActivity owner;

    LogoutClickListener(PhoneBindActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder b = UserApp.createDialogBuilder(owner.activity);
        b.setTitle("温馨提示");
        b.setMessage("您确定要注销登录吗?");
        b.setPositiveButton("确定", new LogoutConfirmClickListener(this));
        b.setNegativeButton("取消", null);
        b.create().show();
    }
}

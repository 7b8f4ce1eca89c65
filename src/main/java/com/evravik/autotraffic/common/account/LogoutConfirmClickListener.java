/*
 * Logout confirmation handler: closes the dialog, clears the stored user info and saves that
 * cleared state, then reaches the screen through the owner chain to show its logged-out view.
 */
package com.evravik.autotraffic.common.account;

import android.content.DialogInterface;

import com.evravik.core.user.UserApp;

class LogoutConfirmClickListener implements DialogInterface.OnClickListener {
    final LogoutClickListener owner;

    LogoutConfirmClickListener(LogoutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UserApp.getApp().resetUserInfo();
        UserApp.getApp().saveUserInfo();
        owner.owner.activity.showLoggedOut();
    }
}

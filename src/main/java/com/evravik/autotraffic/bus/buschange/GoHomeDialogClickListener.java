/*
 * Dismisses the dialog it was built with, then opens MyHomeListActivity from the controller's
 * activity without passing any extras.
 */
package com.evravik.autotraffic.bus.buschange;

import android.app.Dialog;
import android.view.View;

import com.evravik.core.user.UserApp;

class GoHomeDialogClickListener implements View.OnClickListener {
    final BusChangeQueryController owner;
    private final Dialog dialog;

    GoHomeDialogClickListener(BusChangeQueryController controller,
                              Dialog dialog) {
        this.owner = controller;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        UserApp.openActivity(this.owner.activity,
                MyHomeListActivity.class, false, null);
    }
}

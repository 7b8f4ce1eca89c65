/*
 * Dismisses the dialog it was built with, then opens MyHomeListActivity from the controller's
 * activity. It passes true as the openActivity flag, where the route-switch listeners pass false.
 */
package com.evravik.autotraffic.bus.buschange;

import android.app.Dialog;
import android.view.View;

import com.evravik.core.user.UserApp;

class HomeDialogClickListener implements View.OnClickListener
{
    final BusChangeController owner;
    private final Dialog dialog;

    HomeDialogClickListener(BusChangeController owner, Dialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        UserApp.openActivity(owner.activity, MyHomeListActivity.class, true, null);
    }
}

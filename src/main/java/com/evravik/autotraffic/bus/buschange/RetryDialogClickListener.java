/*
 * Dialog button that dismisses its dialog and then asks BusChangeController to retry.
 */
package com.evravik.autotraffic.bus.buschange;

import android.app.Dialog;
import android.view.View;

class RetryDialogClickListener implements View.OnClickListener
{
    final BusChangeController owner;
    private final Dialog dialog;

    RetryDialogClickListener(BusChangeController owner, Dialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // The dialog is closed before retry runs, so any new dialog retry opens is not covered by
        // this one.
        dialog.dismiss();
        owner.retry();
    }
}

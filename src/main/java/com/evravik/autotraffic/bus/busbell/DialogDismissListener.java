/*
 * Dismisses the dialog whose button was pressed; the activity it holds and the button index passed
 * in are not used.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final BellRealtimeActivity activity;

    DialogDismissListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}

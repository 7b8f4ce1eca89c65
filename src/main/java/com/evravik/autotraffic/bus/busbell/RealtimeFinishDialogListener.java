/*
 * Finishes the realtime activity from a dialog button; the dialog and the button index passed in
 * are not used by the handler.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.DialogInterface;

class RealtimeFinishDialogListener implements DialogInterface.OnClickListener {

    final BellRealtimeActivity activity;

    RealtimeFinishDialogListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        activity.finish();
    }
}

/*
 * Negative-button handler for the call dialog built in PoiOverlay.showCallDialog: it closes the
 * dialog without dialing.
 */
package com.evravik.autotraffic.bus.ic;

import android.content.DialogInterface;

class CallCancelListener implements DialogInterface.OnClickListener {
    final PoiOverlay overlay;

    CallCancelListener(PoiOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

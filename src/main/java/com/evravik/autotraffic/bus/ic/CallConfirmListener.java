/*
 * Positive-button handler for the call dialog: it passes the stored phone number to
 * IntentUtils.dial, with the overlay's activity as context, then closes the dialog.
 */
package com.evravik.autotraffic.bus.ic;

import android.content.DialogInterface;

import com.evravik.core.utils.IntentUtils;

class CallConfirmListener implements DialogInterface.OnClickListener {
    final PoiOverlay overlay;
    private final String phoneNumber;

    CallConfirmListener(PoiOverlay overlay, String phoneNumber) {
        this.overlay = overlay;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        IntentUtils.dial(overlay.activity, phoneNumber);
        dialogInterface.dismiss();
    }
}

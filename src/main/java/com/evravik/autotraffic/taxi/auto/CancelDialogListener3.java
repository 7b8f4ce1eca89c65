/*
 * Dismisses the driver call dialog when its cancel button is pressed; nothing is dialed and
 * nothing is cached.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;

class CancelDialogListener3 implements DialogInterface.OnClickListener {
    final TaxiOverlay overlay;

    CancelDialogListener3(TaxiOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}

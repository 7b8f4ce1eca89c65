package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;

import com.evravik.core.utils.IntentUtils;

class CopyPhoneListener implements DialogInterface.OnClickListener {
    final TaxiOverlay overlay;
    private final String number;

    CopyPhoneListener(TaxiOverlay overlay, String number) {
        this.overlay = overlay;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        IntentUtils.dial(overlay.activity,number);
        dialog.dismiss();
    }

}

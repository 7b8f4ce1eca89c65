/*
 * Confirms the driver call dialog: it dials the given number from the overlay's activity, caches
 * the tapped taxi's overlay item under "curTaxi" and dismisses the dialog.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;

import com.baidu.mapapi.map.OverlayItem;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.IntentUtils;

class CopyPhoneListener implements DialogInterface.OnClickListener {
    final TaxiOverlay overlay;
    private final String number;
    /**
     * Overlay item of the taxi whose popup was clicked. It is cached so that later code can tell
     * which taxi was called.
     */
    private final OverlayItem taxi;

    CopyPhoneListener(TaxiOverlay overlay, String number, OverlayItem taxi) {
        this.overlay = overlay;
        this.number = number;
        this.taxi = taxi;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        IntentUtils.dial(overlay.activity,number);
        // the called taxi: the next nearby refresh locks it (NearbyTaxiQuery)
        UserApp.getApp().putCache("curTaxi", taxi);
        dialog.dismiss();
    }

}

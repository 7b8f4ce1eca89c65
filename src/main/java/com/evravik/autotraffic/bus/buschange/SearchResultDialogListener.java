/*
 * Dismisses the dialog and passes the start POI at the chosen position in startPois on to the
 * controller's onPoiResult.
 */
package com.evravik.autotraffic.bus.buschange;

import android.content.DialogInterface;

import java.util.Map;

class SearchResultDialogListener implements DialogInterface.OnClickListener {
    final BusChangeQueryController owner;

    SearchResultDialogListener(BusChangeQueryController controller) {
        this.owner = controller;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // The position maps straight to an index in startPois, so if the list changes after the
        // dialog opens, a different entry is returned or an exception is thrown.
        this.owner.onPoiResult((Map) this.owner.startPois.get(which));
    }
}

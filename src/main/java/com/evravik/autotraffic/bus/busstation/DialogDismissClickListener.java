/*
 * Dismisses the dialog it was built with; showStationDialog attaches one to each dialog's back
 * button, leaving any selection unchanged.
 */
package com.evravik.autotraffic.bus.busstation;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final BusStationQueryController controller;

    private final Dialog dialog;

    DialogDismissClickListener(BusStationQueryController controller1, Dialog dialog1) {
        controller = controller1;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

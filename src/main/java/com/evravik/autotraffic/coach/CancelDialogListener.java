/*
 * Dismisses the dialog it was built with when its view is clicked; showStationPicker attaches it
 * to the station dialog's close button.
 */
package com.evravik.autotraffic.coach;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final CoachSearchController controller;
    private final Dialog dialog;

    CancelDialogListener(CoachSearchController controller, Dialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Closes the dialog given at construction when clicked and does nothing else; the dialog to close
 * is fixed when the listener is built.
 */
package com.evravik.autotraffic.bus.buschange;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final BusChangeQueryController owner;
    private final Dialog dialog;

    DismissDialogClickListener(BusChangeQueryController controller,
                               Dialog dialog) {
        this.owner = controller;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

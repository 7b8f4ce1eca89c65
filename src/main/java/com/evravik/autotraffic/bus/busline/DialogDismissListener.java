/*
 * Click handler that dismisses the dialog it was built with; StationListAdapter sets it on the
 * station picker's close button.
 */
package com.evravik.autotraffic.bus.busline;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final StationListAdapter adapter;
    private final Dialog dialog;

    DialogDismissListener(StationListAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

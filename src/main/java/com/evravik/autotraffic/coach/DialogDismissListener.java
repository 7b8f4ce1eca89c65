/*
 * Closes the dialog given to its constructor whenever the attached view is clicked, and changes
 * nothing on the activity.
 */
package com.evravik.autotraffic.coach;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final AirportExpressActivity activity;
    private final Dialog dialog;

    DialogDismissListener(AirportExpressActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

/*
 * Negative button of the delete-all confirmation; it only closes the dialog, so no record is
 * deleted.
 */
package com.evravik.autotraffic.common.helpers;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final DeleteChoiceListener parent;

    DismissListener(DeleteChoiceListener deleteChoiceListener)
    {
        this.parent = deleteChoiceListener;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}

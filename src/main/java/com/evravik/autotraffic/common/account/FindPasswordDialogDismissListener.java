/*
 * Dialog button listener that only dismisses the dialog it was clicked in. The stored activity
 * reference is never read by the click.
 */
package com.evravik.autotraffic.common.account;

import android.content.DialogInterface;

class FindPasswordDialogDismissListener implements DialogInterface.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordDialogDismissListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Removes the bell at the stored position from the main activity's list, saves the cache with a
 * fresh modified stamp, then refreshes the list view.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.DialogInterface;

class RemoveBellDialogListener implements DialogInterface.OnClickListener {

    final BellMainActivity activity;
    private final int position;

    RemoveBellDialogListener(BellMainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.bells.remove(position);
        BellListCache.save();
        activity.refreshList();
    }
}

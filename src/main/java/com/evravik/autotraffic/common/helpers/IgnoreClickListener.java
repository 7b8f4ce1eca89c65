/*
 * Click listener with no action, used for the Cancel button of the favourites dialog.
 */
package com.evravik.autotraffic.common.helpers;

import android.content.DialogInterface;

class IgnoreClickListener implements DialogInterface.OnClickListener {
    IgnoreClickListener()
    {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

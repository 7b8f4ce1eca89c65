/*
 * Click listener with no action, used for the Cancel button of the choice menu dialog.
 */
package com.evravik.autotraffic.common.helpers;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    EmptyClickListener()
    {
    }

    public void onClick(DialogInterface arg0, int arg1) {
    }
}

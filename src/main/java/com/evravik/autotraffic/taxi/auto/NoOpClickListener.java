/*
 * Does nothing on click; the dialog button still closes the dialog.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
    }
}

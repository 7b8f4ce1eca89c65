/*
 * On the Back key, marks the shared progress dialog as cancelled, cancels its request and
 * dismisses the dialog, consuming the key; any other key passes through.
 */
package com.evravik.common.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	ProgressDialogHelper.onCancel();
          dialog.dismiss();
          return true;
        } 
        return false;
    }
}

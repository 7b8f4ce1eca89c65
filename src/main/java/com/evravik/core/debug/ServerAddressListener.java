/*
 * Submit handler for the custom server address dialog. It passes the input's current text to the
 * activity's switchServer, reaching the activity through the parent choice listener.
 */
package com.evravik.core.debug;

import android.content.DialogInterface;
import android.widget.EditText;

class ServerAddressListener implements DialogInterface.OnClickListener {
    final ServerChoiceListener parent;
    private final EditText input;

    ServerAddressListener(ServerChoiceListener parent, EditText input) {
        this.parent = parent;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.switchServer(input.getText().toString());
    }
}

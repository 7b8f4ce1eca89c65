/*
 * Dismisses the dialog whose button was clicked; nothing else happens.
 */
package com.evravik.core.user;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

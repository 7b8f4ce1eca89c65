/*
 * Handles a dialog button by closing only the dialog it belongs to. The registration activity it
 * holds is never used in onClick.
 */
package com.evravik.autotraffic.common.account;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final RegisterActivity activity;

	DialogDismissListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}

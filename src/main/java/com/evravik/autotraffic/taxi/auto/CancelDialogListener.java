/*
 * Dialog button listener whose click only dismisses the dialog it was clicked in; onClick does not
 * touch the stored helper.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final TaxiAutoDialogHelper owner;

	CancelDialogListener(TaxiAutoDialogHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

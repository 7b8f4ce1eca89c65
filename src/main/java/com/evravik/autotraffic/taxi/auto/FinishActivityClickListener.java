/*
 * Dialog button handler that closes its dialog and then finishes the given activity; the exit
 * prompt in TaxiAutoDialogHelper uses it for its confirming "是" button.
 */
package com.evravik.autotraffic.taxi.auto;

import android.app.Activity;
import android.content.DialogInterface;

class FinishActivityClickListener implements
		android.content.DialogInterface.OnClickListener {
	final TaxiAutoDialogHelper taxiAutoDialogHelper;
	private final Activity ma;

	FinishActivityClickListener(
			TaxiAutoDialogHelper taxiAutoDialogHelper, Activity ma2) {
		this.taxiAutoDialogHelper = taxiAutoDialogHelper;
		this.ma = ma2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissing before finish closes the dialog while the activity window it belongs to still
		// exists.
		dialog.dismiss();
		ma.finish();
	}

}

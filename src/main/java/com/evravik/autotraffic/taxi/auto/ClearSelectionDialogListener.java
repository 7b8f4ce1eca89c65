/*
 * Closes its dialog, then asks the controller for a single-choice feedback dialog.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;

class ClearSelectionDialogListener implements DialogInterface.OnClickListener {

	final TaxiAutoCallController owner;

	ClearSelectionDialogListener(TaxiAutoCallController controller) {
		this.owner = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Six empty strings and an empty title are passed; the dismissal runs first, so the old
		// dialog is gone before the new one is requested.
		String[] choiceContents = { "", "", "", "", "", "" };
		owner.showSingleChoiceFeedback("", choiceContents);
	}

}

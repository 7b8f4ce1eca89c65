/*
 * Click listener for a dialog's button: it makes the map screen's call button clickable again and
 * then dismisses the dialog it was built with.
 */
package com.evravik.autotraffic.taxi.auto;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final TaxiAutoDialogHelper owner;
	private final TaxiAutoCallMapActivity mapActivity;
	private final Dialog dialog;

	DismissDialogClickListener(TaxiAutoDialogHelper owner, TaxiAutoCallMapActivity mapActivity, Dialog dialog) {
		this.owner = owner;
		this.mapActivity = mapActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Re-enabled before dismissing, so closing this dialog always returns the ability to press
		// the call button.
		mapActivity.callButton.setClickable(true);
		dialog.dismiss();
	}
}

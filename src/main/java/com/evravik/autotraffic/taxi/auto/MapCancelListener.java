/*
 * Cancel handler for the hotline dialog: when the dialog is cancelled, for example with the back
 * key, it makes the map activity's call button clickable again.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;

class MapCancelListener implements DialogInterface.OnCancelListener {

	final TaxiAutoDialogHelper taxiAutoDialogHelper;
	private final TaxiAutoCallMapActivity TaxiAutoCallMapActivity;

	MapCancelListener(TaxiAutoDialogHelper taxiAutoDialogHelper,
			final TaxiAutoCallMapActivity TaxiAutoCallMapActivity2) {
		this.taxiAutoDialogHelper = taxiAutoDialogHelper;
		this.TaxiAutoCallMapActivity = TaxiAutoCallMapActivity2;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Only cancellation reaches this; a row tap closes the dialog with dismiss(), which skips
		// cancel listeners.
		TaxiAutoCallMapActivity.callButton.setClickable(true);
	}
}

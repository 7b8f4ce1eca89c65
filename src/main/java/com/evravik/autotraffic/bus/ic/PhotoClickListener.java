/*
 * Starts photo selection through the form's PhotoHelper; the chosen image comes back in
 * BusIcCorrectActivity.onActivityResult.
 */
package com.evravik.autotraffic.bus.ic;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
	final BusIcCorrectActivity activity;

	PhotoClickListener(BusIcCorrectActivity outer) {
		activity = outer;
	}

	@Override
	public void onClick(View view) {
		activity.photoHelper.selectPhoto();
	}
}

/*
 * Closes the correction form by finishing BusIcCorrectActivity when its back button is clicked.
 */
package com.evravik.autotraffic.bus.ic;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final BusIcCorrectActivity activity;

	CloseClickListener(BusIcCorrectActivity outer) {
		activity = outer;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

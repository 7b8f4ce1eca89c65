/*
 * Closes the query screen when the view it is bound to is clicked.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

class FinishListener implements View.OnClickListener {
	final BusChangeQueryController controller;

	FinishListener(BusChangeQueryController owner) {
		controller = owner;
	}

	@Override
	public void onClick(View v) {
		controller.activity.finish();

	}
}

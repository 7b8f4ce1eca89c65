/*
 * Clears the destination field's text and coordinate tag, then focuses it, so a later search no
 * longer treats it as a fixed point.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

class ClearEndListener implements View.OnClickListener {
	final BusChangeQueryController controller;

	ClearEndListener(BusChangeQueryController owner) {
		controller = owner;
	}

	@Override
	public void onClick(View v) {
		controller.activity.endText.setText(null);
		controller.activity.endText.setTag(null);
		controller.focusField(controller.activity.endText);

	}
}

/*
 * Clears the start field's text and its coordinate tag, then focuses it, so the next search treats
 * the start as typed text.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

class ClearStartListener implements View.OnClickListener {
	final BusChangeQueryController controller;

	ClearStartListener(BusChangeQueryController owner) {
		controller = owner;
	}

	@Override
	public void onClick(View v) {
		controller.activity.startText.setText(null);
		controller.activity.startText.setTag(null);
		controller.focusField(controller.activity.startText);
	}
}

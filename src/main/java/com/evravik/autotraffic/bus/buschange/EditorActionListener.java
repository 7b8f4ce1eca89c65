/*
 * Runs the controller's search on any editor action from the destination field, returning false so
 * the action is not marked as consumed.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
	final BusChangeQueryController controller;

	EditorActionListener(BusChangeQueryController owner) {
		controller = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		controller.onSearch(v);

		return false;
	}
}

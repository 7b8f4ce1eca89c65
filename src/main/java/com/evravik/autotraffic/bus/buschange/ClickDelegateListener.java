/*
 * Forwards every click unchanged to the controller's onSearch, passing the clicked view along.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

class ClickDelegateListener implements View.OnClickListener {

	final BusChangeQueryController owner;

	ClickDelegateListener(BusChangeQueryController controller) {
		owner = controller;
	}

	@Override
	public void onClick(View view) {
		owner.onSearch(view);
	}
}

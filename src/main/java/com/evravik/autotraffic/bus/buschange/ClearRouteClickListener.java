/*
 * Resets route entry after the shared ViewUtils click handling: it asks the controller to show
 * point menu 1 and clears the activity's resultShown flag.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.evravik.core.utils.ViewUtils;

class ClearRouteClickListener implements View.OnClickListener {
	final BusChangeQueryController owner;

	ClearRouteClickListener(BusChangeQueryController controller) {
		owner = controller;
	}

	public void onClick(View view) {
		ViewUtils.onViewClicked(view);
		owner.showPointMenu(1);
		this.owner.activity.resultShown = false;
	}
}

/*
 * Shows the call-taxi button and hides the info panel.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

class ExpandPanelClickListener implements View.OnClickListener {

	final TaxiAutoCallController owner;

	ExpandPanelClickListener(TaxiAutoCallController controller) {
		this.owner = controller;
	}

	@Override
	public void onClick(View v) {
		owner.activity.callTaxiButton.setVisibility(View.VISIBLE);
		// Tag "hide" records this state, so TogglePanelClickListener's next click reverses it.
		owner.activity.callTaxiButton.setTag("hide");
		owner.activity.infoPanel.setVisibility(View.GONE);
	}

}

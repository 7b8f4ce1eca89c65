/*
 * Swaps the call-taxi button for the info panel.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

class CollapsePanelClickListener implements View.OnClickListener {

	final TaxiAutoCallController owner;

	CollapsePanelClickListener(TaxiAutoCallController controller) {
		this.owner = controller;
	}

	@Override
	public void onClick(View v) {
		owner.activity.callTaxiButton.setVisibility(View.GONE);
		// Tag "show" matches TogglePanelClickListener's state, so its next click brings the button
		// back and hides the panel.
		owner.activity.callTaxiButton.setTag("show");
		owner.activity.infoPanel.setVisibility(View.VISIBLE);
	}

}

/*
 * Hides the info panel and shows the call-taxi button, the same change ExpandPanelClickListener
 * makes.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

class ShowDetailClickListener implements View.OnClickListener {

	final TaxiAutoCallController owner;

	ShowDetailClickListener(TaxiAutoCallController controller) {
		this.owner = controller;
	}

	@Override
	public void onClick(View view) {
		owner.activity.callTaxiButton.setVisibility(android.view.View.VISIBLE);
		// Tag "hide" lets TogglePanelClickListener reverse this on its next click.
		owner.activity.callTaxiButton.setTag("hide");
		owner.activity.infoPanel.setVisibility(android.view.View.GONE);
	}

}

/*
 * Swaps between the call-taxi button and the info panel, using the button's tag as the state.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

/**
 * 切换面板的显示
 *
 */
class TogglePanelClickListener implements View.OnClickListener {

	final TaxiAutoCallController owner;

	TogglePanelClickListener(TaxiAutoCallController controller) {
		this.owner = controller;
	}

	@Override
	public void onClick(View v) {
		// Tag "show" reveals the button and sets "hide"; any other tag reveals the panel and sets
		// "show"; the tag must be non-null.
		if (owner.activity.callTaxiButton.getTag().equals("show")) {
			owner.activity.callTaxiButton.setVisibility(View.VISIBLE);
			owner.activity.callTaxiButton.setTag("hide");
			owner.activity.infoPanel.setVisibility(View.GONE);
		} else {
			owner.activity.callTaxiButton.setVisibility(View.GONE);
			owner.activity.callTaxiButton.setTag("show");
			owner.activity.infoPanel.setVisibility(View.VISIBLE);
		}
	}
}

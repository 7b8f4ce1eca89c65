/*
 * Opens the about screen by starting AboutTaxiActivity from the controller's activity with an
 * explicit intent that carries no extras.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.Intent;
import android.view.View;

class OpenAboutClickListener implements View.OnClickListener {

	final TaxiAutoCallController owner;

	OpenAboutClickListener(TaxiAutoCallController controller) {
		this.owner = controller;
	}

	@Override
	public void onClick(View v) {
		Intent tempIntent = new Intent(owner.activity, AboutTaxiActivity.class);
		owner.activity.startActivity(tempIntent);
	}

}

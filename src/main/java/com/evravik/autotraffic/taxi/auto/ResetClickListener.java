/*
 * Delegates a reset click to the controller, which shows its terminate dialog.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

	final TaxiAutoCallController owner;

	ResetClickListener(TaxiAutoCallController controller) {
		this.owner = controller;
	}

	@Override
	public void onClick(View v) {
		owner.showTerminateDialog();
	}

}

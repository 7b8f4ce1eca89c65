/*
 * Clears the current taxi order when its dialog button is pressed, resets the confirm button and
 * info panel, then opens the feedback dialog.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;
import android.view.View;

import com.evravik.core.user.UserApp;

class ClearTaxiOrderListener implements DialogInterface.OnClickListener {

	private final TaxiAutoCallMapActivity activity;

	final TaxiAutoCallController owner;

	ClearTaxiOrderListener(TaxiAutoCallController controller, TaxiAutoCallMapActivity activity) {
		this.owner = controller;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 清理缓存
		UserApp.getApp().removeCache("curTaxi");
		activity.confirmButton.setVisibility(View.GONE);
		// Clearing the tag as well as hiding the button leaves no stale value for later tag checks
		// to read.
		activity.confirmButton.setTag(null);
		owner.hideTaxiInfoPanel();

		// Six empty choices and an empty title go to showFeedbackDialog.
		String[] choices = { "", "", "", "", "", "" };

		owner.showFeedbackDialog(activity, "", choices);
	}

}

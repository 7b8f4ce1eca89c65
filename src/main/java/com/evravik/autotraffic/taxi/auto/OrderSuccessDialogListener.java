/*
 * Ends a successful order: closes the dialog, clears the cached current taxi, resets the confirm
 * button and panel, marks both buttons and toasts the result.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;
import android.view.View;

import com.evravik.core.user.UserApp;

class OrderSuccessDialogListener implements DialogInterface.OnClickListener {

	private final TaxiAutoCallMapActivity activity;

	final TaxiAutoCallController owner;

	OrderSuccessDialogListener(TaxiAutoCallController controller, TaxiAutoCallMapActivity activity) {
		this.owner = controller;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 清除缓存
		UserApp.getApp().removeCache("curTaxi");
		activity.confirmButton.setVisibility(View.GONE);
		activity.confirmButton.setTag(null);
		// Tag "2" is not "1", so the back button then finishes directly and the hotline query is
		// allowed to run.
		activity.callButton.setTag("2");
		activity.toggleButton.setTag("2");
		owner.hideTaxiInfoPanel();
		UserApp.getApp().showToast(activity, "本次召车已成功!如有问题请您反馈我们!");
	}

}

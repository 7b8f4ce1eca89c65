/*
 * Routes a back-button click either to an exit dialog or straight to finishing the activity.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

/**
 * 后退按钮事件侦听器
 *
 */
class BackOrFinishClickListener implements View.OnClickListener {

	final TaxiAutoCallController owner;

	BackOrFinishClickListener(TaxiAutoCallController controller) {
		this.owner = controller;
	}

	@Override
	public void onClick(View view) {
		// Tag "1" shows the exit dialog; any other non-null tag, such as "2", finishes the
		// activity at once.
		if (owner.activity.callButton.getTag().equals("1")) {
			owner.callHelper.showExitDialog(owner.activity);
		} else {
			owner.activity.finish();
		}
	}

}

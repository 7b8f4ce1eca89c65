/*
 * Handles the dialog button that sends the user to the system location settings.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;

import com.evravik.core.utils.IntentUtils;

// 未开启定位服务，打开设置页面
class OpenLocationSettingsListener implements DialogInterface.OnClickListener {

	final TaxiAutoCallController owner;

	OpenLocationSettingsListener(TaxiAutoCallController controller) {
		this.owner = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// 0x00100 (256) is passed unchanged to IntentUtils.openLocationSettings; any code that
		// checks for this value must use the same number.
		IntentUtils.openLocationSettings(owner.activity, 0x00100);
	}

}

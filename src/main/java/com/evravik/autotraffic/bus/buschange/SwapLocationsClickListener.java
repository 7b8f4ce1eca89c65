package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.evravik.core.utils.ViewUtils;

/**
 * 掉个儿监听器
 */
class SwapLocationsClickListener implements View.OnClickListener {
	final BusChangeQueryController owner;

	SwapLocationsClickListener(BusChangeQueryController controller) {
		owner = controller;
	}

	public void onClick(View view) {
		ViewUtils.handleClick(view);
		String startText =  owner.activity.startInput
				.getText().toString();
		Object startTag =  owner.activity.startInput
				.getTag();
		owner.activity.startInput.setText(owner.activity.endInput
				.getText().toString());
		owner.activity.startInput
				.setTag(owner.activity.endInput.getTag());
		owner.activity.endInput.setText(startText);
		owner.activity.endInput.setTag(startTag);
		String tmpAddress = BusChangeSettings.currentAddress;
		BusChangeSettings.currentAddress = BusChangeSettings.savedAddress;
		BusChangeSettings.savedAddress = tmpAddress;
	}
}

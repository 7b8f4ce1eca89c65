/*
 * Swaps the start and end of the route by exchanging the text and tag of the two fields. It also
 * swaps BusChangeSettings' currentAddress and savedAddress.
 */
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
		ViewUtils.onViewClicked(view);
		// The start text and tag are saved first, because the start field is overwritten with the
		// end's values before the end field is set.
		String startText =  owner.activity.startText
				.getText().toString();
		Object startTag =  owner.activity.startText
				.getTag();
		owner.activity.startText.setText(owner.activity.endText
				.getText().toString());
		owner.activity.startText
				.setTag(owner.activity.endText.getTag());
		owner.activity.endText.setText(startText);
		owner.activity.endText.setTag(startTag);
		String tmpAddress = BusChangeSettings.currentAddress;
		BusChangeSettings.currentAddress = BusChangeSettings.savedAddress;
		BusChangeSettings.savedAddress = tmpAddress;
	}
}

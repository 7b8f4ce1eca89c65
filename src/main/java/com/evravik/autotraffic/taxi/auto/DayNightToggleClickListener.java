/*
 * Toggles between day and night price modes, switching the button image and the controller's price
 * type, then redraws the price info.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

import com.evravik.autotraffic.R;

/**
 * 白天黑夜切换按钮事件侦听器
 *
 */
class DayNightToggleClickListener implements View.OnClickListener {

	final TaxiAutoCallController owner;

	DayNightToggleClickListener(TaxiAutoCallController controller) {
		this.owner = controller;
	}

	@Override
	public void onClick(View v) {
		// The view's tag holds the mode: "day" goes to night with priceType 1, and "evening" or
		// any other tag goes back to day with priceType 0.
		if (v.getTag().equals("day")) {
			v.setBackgroundResource(R.drawable.night_mode);
			v.setTag("evening");
			owner.priceType = 1;
		} else {
			v.setBackgroundResource(R.drawable.day_mode);
			v.setTag("day");
			owner.priceType = 0;
		}
		owner.activity.callTaxiButton.setTag("show");
		owner.showPriceInfo(owner.priceInfo);
	}

}

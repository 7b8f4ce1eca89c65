package com.evravik.autotraffic.bus.busstation;

import android.view.View;

/**
 * Closes the result activity when its back button is tapped.
 */
class BackClickListener implements View.OnClickListener {
	final StationResultHelper helper;

	BackClickListener(StationResultHelper outer) {
		helper = outer;
	}

	@Override
	public void onClick(View view) {
		helper.activity.finish();
	}
}

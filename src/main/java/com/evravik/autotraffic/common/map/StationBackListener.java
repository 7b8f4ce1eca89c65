/*
 * Closes the nearby station screen on a back button tap without setting a result, so no station is
 * returned.
 */
package com.evravik.autotraffic.common.map;

import android.view.View;

/**
 * 返回按钮监听器
 *
 */
class StationBackListener implements View.OnClickListener {
	final SelectNearbyStationActivity activity;

	StationBackListener(SelectNearbyStationActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}

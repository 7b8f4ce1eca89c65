/*
 * Returns the chosen point to the caller when the confirm button is tapped.
 */
package com.evravik.autotraffic.common.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 确定按钮监听器
 *
 */
class MapPointConfirmListener implements View.OnClickListener {
	final SelectMapPointActivity activity;

	MapPointConfirmListener(SelectMapPointActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		// The -1 defaults and the empty address mean no reverse-geocode result has been stored
		// yet, and then the tap does nothing. The activity's own starting intent is reused, so its
		// incoming extras travel back too, with x as longitude and y as latitude in degrees.
		if (activity.longitude > -1 && activity.latitude > -1 && activity.address.length() > 0) {
			Intent result = activity.getIntent();
			result.putExtra("x", activity.longitude);
			result.putExtra("y", activity.latitude);
			result.putExtra("address", activity.address);
			result.putExtra("param", activity.param);
			activity.setResult(Activity.RESULT_OK, result);
			activity.finish();
		}
	}
}

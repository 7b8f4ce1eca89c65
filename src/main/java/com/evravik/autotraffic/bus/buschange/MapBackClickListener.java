/*
 * Closes the map screen on click by finishing its activity.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

class MapBackClickListener implements View.OnClickListener {
	
	final IWhereMapActivity activity;
	
	MapBackClickListener(IWhereMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 关闭地图
		activity.finish();
	}
}

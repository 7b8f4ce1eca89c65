/*
 * Switches from the map back to the list: it opens IWhereActivity with no extras, then finishes
 * the map activity with transition animations suppressed.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.evravik.core.user.UserApp;

class ListSwitchClickListener implements View.OnClickListener {
	
	final IWhereMapActivity activity;
	
	ListSwitchClickListener(IWhereMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 返回列表
		UserApp.openActivity(activity, IWhereActivity.class, false, null);
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
}

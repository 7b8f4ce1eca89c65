/*
 * On click, points the main activity's busIntent at BusLineQueryActivity, then clears and re-adds
 * the tab host's tabs and selects "A_TAB". The app context must be the MainActivity, or the cast
 * throws ClassCastException.
 */
package com.evravik.autotraffic.bus;

import android.content.Intent;
import android.view.View;

import com.evravik.autotraffic.bus.busline.BusLineQueryActivity;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.core.user.UserApp;

class LineTabClickListener implements View.OnClickListener {
	final BusTabBar tabs;

	LineTabClickListener(BusTabBar tabs) {
		this.tabs = tabs;
	}

	@Override
	public void onClick(View paramView) {
		MainActivity mainActivity = (MainActivity) UserApp.getApp()
				.getContext();
		mainActivity.busIntent = new Intent(mainActivity, BusLineQueryActivity.class);
		mainActivity.tabHost.clearAllTabs();
		mainActivity.addTabs(mainActivity.tabHost);
		mainActivity.tabHost.setCurrentTabByTag("A_TAB");
	}
}

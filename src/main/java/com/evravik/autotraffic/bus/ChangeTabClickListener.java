/*
 * On click, points the main activity's busIntent at BusChangeQueryActivity, then clears and
 * re-adds the tab host's tabs and selects "A_TAB". The app context must be the MainActivity, or
 * the cast throws ClassCastException.
 */
package com.evravik.autotraffic.bus;

import android.content.Intent;
import android.view.View;

import com.evravik.autotraffic.bus.buschange.BusChangeQueryActivity;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.core.user.UserApp;

class ChangeTabClickListener implements View.OnClickListener {
	final BusTabBar tabs;

	ChangeTabClickListener(BusTabBar tabs) {
		this.tabs = tabs;
	}

	@Override
	public void onClick(View paramView) {
		MainActivity localMainActivity = (MainActivity) UserApp.getApp()
				.getContext();
		localMainActivity.busIntent = new Intent(localMainActivity,
				BusChangeQueryActivity.class);
		localMainActivity.tabHost.clearAllTabs();
		localMainActivity.addTabs(localMainActivity.tabHost);
		localMainActivity.tabHost.setCurrentTabByTag("A_TAB");
	}
}

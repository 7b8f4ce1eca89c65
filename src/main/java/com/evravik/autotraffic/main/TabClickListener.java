/*
 * Click handler for tabs. Each view's tag must be a String holding an integer index, which is
 * passed to selectTab.
 */
package com.evravik.autotraffic.main;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final MainActivity activity;

	TabClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		int t = Integer.parseInt((String) v.getTag());
		this.activity.selectTab(t);
	}
}

/*
 * Tap handler that saves the reminder by calling saveBell on the owning bell detail screen.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

/**
 * 点击后保存提醒
 * 
 */
class ResetClickListener implements View.OnClickListener {
	final BellDetailActivity activity;

	ResetClickListener(BellDetailActivity _a) {
		activity = _a;
	}

	@Override
	public void onClick(View v) {
		activity.saveBell();
	}
}

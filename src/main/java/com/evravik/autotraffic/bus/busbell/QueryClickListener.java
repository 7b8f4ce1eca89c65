/*
 * Tap handler that closes the owning bell detail screen by calling its closeActivity method.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

/**
 * 点击后关闭界面
 * 
 */
class QueryClickListener implements View.OnClickListener {
	final BellDetailActivity activity;

	QueryClickListener(BellDetailActivity _a) {
		activity = _a;
	}

	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}

/*
 * Extends the shared feedback screen. It empties the input on creation and moves focus to
 * focusView the first time the window gains focus.
 */
package com.evravik.autotraffic.set;

import android.os.Bundle;

public class FeedBackActivity extends com.evravik.autotraffic.common.set.FeedBackActivity {
	/**
	 * Cleared after first use, so later focus gains leave focus where the user put it.
	 */
	private boolean focusRequested = true;

	public void clearInput() {
		contentEdit.setText(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clearInput();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && focusRequested) {
			focusView.requestFocus();
			focusRequested = false;
		}
	}

}

/*
 * Clears history data: the shared bitmap cache, the activity's historyCleaner, and the two saved
 * train cities.
 */
package com.evravik.autotraffic.set;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ImageLoader;


class ClearHistoryListener implements View.OnClickListener {
	final MoreActivity activity;

	ClearHistoryListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ImageLoader.bitmapCache.clear();
		activity.historyCleaner.clear();
		// The two city prefs are overwritten with empty strings, not removed.
		UserApp.getApp().putPref("Train_startCity", "");
		UserApp.getApp().putPref("Train_endCity", "");
	}

}

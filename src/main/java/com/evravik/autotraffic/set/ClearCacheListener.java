/*
 * Opens a new ClearCacheDialog over the settings screen each time the cache row is tapped.
 */
package com.evravik.autotraffic.set;

import android.view.View;

import com.evravik.autotraffic.common.set.ClearCacheDialog;

class ClearCacheListener implements View.OnClickListener {
	final MoreActivity activity;

	ClearCacheListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		(new ClearCacheDialog(activity)).show();
	}

}

/*
 * Starts an update check from the settings screen. It passes two badge views together: the main
 * screen's and this screen's.
 */
package com.evravik.autotraffic.set;

import android.view.View;
import android.widget.ImageView;

import com.evravik.autotraffic.common.version.UpdateChecker;

class CheckUpdateListener implements View.OnClickListener {
	final MoreActivity activity;

	CheckUpdateListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ImageView[] badgeViews = new ImageView[2];
		// mainActivity is set in MoreActivity.onCreate, and only when MyApp returns a context.
		badgeViews[0] = activity.mainActivity.updateBadge;
		badgeViews[1] = activity.badgeView;
		UpdateChecker.checkUpdate(activity, badgeViews);
	}
}

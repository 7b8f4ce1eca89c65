/*
 * Opens the shared OfflineMapActivity through UserApp.openActivity when the offline map row is
 * tapped. No bundle is passed.
 */
package com.evravik.autotraffic.set;

import android.view.View;

import com.evravik.autotraffic.common.set.OfflineMapActivity;
import com.evravik.core.user.UserApp;

class OpenOfflineMapListener implements View.OnClickListener {
	final MoreActivity activity;

	OpenOfflineMapListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		UserApp.openActivity(activity, OfflineMapActivity.class, false, null);
	}

}

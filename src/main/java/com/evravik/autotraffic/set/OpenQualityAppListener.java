/*
 * Opens the shared QualityAppActivity through UserApp.openActivity when its row on the settings
 * screen is tapped. No bundle is passed.
 */
package com.evravik.autotraffic.set;

import android.view.View;

import com.evravik.autotraffic.common.set.QualityAppActivity;
import com.evravik.core.user.UserApp;

class OpenQualityAppListener implements View.OnClickListener {
	final MoreActivity activity;

	OpenQualityAppListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		UserApp.openActivity(activity, QualityAppActivity.class, false, null);
	}

}

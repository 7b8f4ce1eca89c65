/*
 * Opens this package's FeedBackActivity, which clears its input and sets focus, rather than the
 * shared base class. No bundle is passed.
 */
package com.evravik.autotraffic.set;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class OpenFeedbackListener implements View.OnClickListener {
	final MoreActivity activity;

	OpenFeedbackListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		MyApp.openActivity(activity, FeedBackActivity.class, false, null);
	}

}

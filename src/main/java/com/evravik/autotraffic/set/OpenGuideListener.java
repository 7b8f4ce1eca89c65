/*
 * Opens GuideActivity with "fromAboutUs" passed as the string "true", not as a boolean. The row it
 * is attached to is hidden in MoreActivity.
 */
package com.evravik.autotraffic.set;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.main.GuideActivity;
import com.evravik.core.user.UserApp;

class OpenGuideListener implements View.OnClickListener {
	final MoreActivity activity;

	OpenGuideListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("fromAboutUs", "true");
		UserApp.openActivity(activity, GuideActivity.class, false, bundle);
	}

}

/*
 * Click listener that finishes the activity it was given; it is used for back buttons on these
 * screens.
 */
package com.evravik.autotraffic.bus.ic;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
	final Activity activity;

	BackClickListener(Activity outer) {
		activity = outer;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

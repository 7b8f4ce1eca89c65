/*
 * Click listener for the about screen's back button; a click simply finishes the AboutTaxiActivity
 * it was built with.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

class BackClickListener implements View.OnClickListener {
final AboutTaxiActivity activity;

BackClickListener(AboutTaxiActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	activity.finish();
}
}

/*
 * Expands or collapses the phone text on the about screen and flips the arrow image to match.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

import com.evravik.autotraffic.R;

class ToggleAboutListener implements View.OnClickListener {

	final AboutTaxiActivity activity;

	ToggleAboutListener(AboutTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only GONE counts as hidden; a VISIBLE or INVISIBLE text is set to GONE with the down
		// arrow.
		if (activity.telText.getVisibility() == View.GONE) {
			activity.telText.setVisibility(View.VISIBLE);
			activity.telArrow.setBackgroundResource(R.drawable.btn_up);
		} else {
			activity.telText.setVisibility(View.GONE);
			activity.telArrow.setBackgroundResource(R.drawable.btn_down);
		}
	}

}

/*
 * Closes the city picker when the title bar is tapped, by finishing the controller's activity.
 */
package com.evravik.autotraffic.common.switchcity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final CityListController owner;

	CloseClickListener(CityListController cityListController) {
		owner = cityListController;
	}

	public void onClick(View v) {
		owner.activity.finish();
	}

}

/*
 * Starts SwitchCityActivity from the find page on click, handing it a bundle whose mainCity entry
 * holds the same text as its key.
 */
package com.evravik.autotraffic.find;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.common.switchcity.SwitchCityActivity;
import com.evravik.autotraffic.main.MyApp;

class SwitchCityClickListener implements View.OnClickListener {

	final FindController findPage;

	SwitchCityClickListener(FindController findController) {
		this.findPage = findController;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("mainCity", "mainCity");
		MyApp.openActivity(this.findPage.activity, SwitchCityActivity.class, false, bundle);
	}
}

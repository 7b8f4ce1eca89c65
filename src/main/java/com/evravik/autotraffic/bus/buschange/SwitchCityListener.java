/*
 * Opens the city switching screen from the query screen, passing a bundle whose mainCity key holds
 * the string mainCity.
 */
package com.evravik.autotraffic.bus.buschange;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.common.switchcity.SwitchCityActivity;
import com.evravik.autotraffic.main.MyApp;

class SwitchCityListener implements View.OnClickListener {
	final BusChangeQueryController controller;

	SwitchCityListener(BusChangeQueryController owner) {
		controller = owner;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("mainCity", "mainCity");
		MyApp.openActivity(controller.activity,SwitchCityActivity.class, false, bundle);

	}
}

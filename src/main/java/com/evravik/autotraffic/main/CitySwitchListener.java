/*
 * Dialog button handler that makes a matched city the current one. It asks the presenter to save
 * the city's map and re-attach, then refreshes whichever bus query screen is on top, and finally
 * stores the presenter's matched area id as the user's city id.
 */
package com.evravik.autotraffic.main;

import android.content.DialogInterface;

import com.evravik.autotraffic.bus.buschange.BusChangeQueryActivity;
import com.evravik.autotraffic.bus.busline.BusLineQueryActivity;
import com.evravik.core.user.UserApp;

import java.util.Map;

class CitySwitchListener implements
		DialogInterface.OnClickListener {
	final MainPresenter presenter;
	/**
	 * Entry from the presenter's cityAreas list, with keys such as area_id and another_name.
	 */
	private final Map cityInfo;

	CitySwitchListener(MainPresenter mainPresenter, Map map) {
		presenter = mainPresenter;
		cityInfo = map;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		presenter.switchCity(cityInfo);
		if (presenter.activity.getCurrentActivity() instanceof BusLineQueryActivity) {
			BusLineQueryActivity blq = (BusLineQueryActivity) presenter.activity
					.getCurrentActivity();
			blq.presenter.reloadCity();
		} else if (presenter.activity.getCurrentActivity() instanceof BusChangeQueryActivity) {
			BusChangeQueryActivity bcq = (BusChangeQueryActivity) presenter.activity
					.getCurrentActivity();
			bcq.showCity(UserApp.getApp().getCityName());
		}
		// currentAreaId was set by onLocationReceived when it found this same entry, just before
		// the dialog was built.
		UserApp.getApp().setCityId(presenter.currentAreaId);
	}
}

/*
 * Submits the correction with content built from the city name, the point name, a full-width colon
 * and the type. For example, city A, point B and type C give "AB：C".
 */
package com.evravik.autotraffic.bus.ic;

import android.view.View;

import com.evravik.core.user.UserApp;

class SubmitClickListener implements View.OnClickListener {
	final BusIcCorrectActivity activity;

	SubmitClickListener(BusIcCorrectActivity outer) {
		activity = outer;
	}

	@Override
	public void onClick(View view) {
		activity.submitFeedback(UserApp.getApp().getCityName()
				+ activity.stationName + "：" + activity.selectedType,
				activity.contactEdit.getText().toString());
	}
}

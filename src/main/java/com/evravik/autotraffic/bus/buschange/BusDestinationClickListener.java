/*
 * Handles the quick trip to a saved destination. It reads which destination type is configured and
 * opens the controller's location dialog if none is set. Otherwise, when a last known location
 * exists, that location becomes the origin and the stored coordinates of the chosen destination
 * become the end. It then records the current and saved addresses in BusChangeSettings and opens
 * the result screen; without a location it only shows a toast.
 */
package com.evravik.autotraffic.bus.buschange;

import android.app.Activity;
import android.view.View;

import com.baidu.location.BDLocation;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

/**
 * 处理到家的点击事件
 */
class BusDestinationClickListener implements View.OnClickListener {
	final BusChangeQueryController owner;

	BusDestinationClickListener(BusChangeQueryController controller) {
		owner = controller;
	}

	public void onClick(View view) {
		// The type is stored as a string that defaults to "0", meaning not configured; a
		// non-numeric stored value would throw NumberFormatException.
		int destinationType = Integer.parseInt(UserApp.getApp().getPref(
				"BUS_CHANGE_DESTINATION_TYPE", "0"));
		if (destinationType == 0) {
			// 没有设置
			owner.showLocationDialog((Activity) owner.activity);
			return;
		} else if (MyApp.getInstance().getLastLocation() != null) {
			Object target = MyApp.getInstance().getLastLocation();
			// Degrees are multiplied by one million and truncated to int, e.g. 116.404 becomes
			// 116404000, which matches the E6 integers used by the search results.
			int longitude = (int) (1000000.0D * ((BDLocation) target)
					.getLongitude());
			int latitude = (int) (1000000.0D * ((BDLocation) target)
					.getLatitude());
			// Types 1 to 3 use a localized label as the destination name. Any other type looks up
			// a user-saved address string instead, which is null when nothing was saved.
			if (destinationType == 1)
				target = owner.activity
						.getResources()
						.getString(
								R.string.label_home);
			else if (destinationType == 2)
				target = owner.activity
						.getResources()
						.getString(
								R.string.label_company);
			else if (destinationType == 3)
				target = owner.activity
						.getResources()
						.getString(
								R.string.label_school);
			else
				target = UserApp
						.getApp()
						.getPref(
								((String) BusChangeSettings.ADDRESS_KEYS.get(destinationType)),
								null);
			// Missing coordinates default to -1; the latitude and longitude keys are looked up
			// with the same type index as the address.
			int destLat = Integer.parseInt(UserApp.getApp().getPref(
					(String) BusChangeSettings.LATITUDE_KEYS.get(destinationType), "-1"));
			int destLng = Integer.parseInt(UserApp.getApp().getPref(
					(String) BusChangeSettings.LONGITUDE_KEYS.get(destinationType), "-1"));
			// Kept in shared static fields, which SwapLocationsClickListener later exchanges.
			BusChangeSettings.currentAddress = MyApp.getInstance().getAddress();
			BusChangeSettings.savedAddress = UserApp
					.getApp()
					.getPref(
							(String) BusChangeSettings.ADDRESS_KEYS.get(destinationType),
							null);
			// 返程标识
			UserApp.getApp().putPref("is_go_home", "true");
			// The is_go_home flag is written just before this call. The origin name is passed
			// empty and the origin coordinates come from the device location.
			owner.startResultActivity(owner.activity, UserApp.getApp().getCityName(), "",  (String) target, latitude, longitude, destLat, destLng);
			return;
		}
		// 没有获得定位信息
		UserApp.showToast(owner.activity,
				"");
	}
}

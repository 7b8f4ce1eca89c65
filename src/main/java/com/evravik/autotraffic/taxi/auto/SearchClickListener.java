/*
 * Starts a taxi route lookup from the search button once a location fix exists. It fills a start
 * or end with the current coordinates when the matching preference is empty, then passes both
 * addresses to the activity's callback.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.KeyboardUtils;

class SearchClickListener implements View.OnClickListener {

	final TaxiAutoCallController owner;

	SearchClickListener(TaxiAutoCallController controller) {
		this.owner = controller;
	}

	@Override
	public void onClick(View view) {

		// Both coordinates must be non-null; otherwise a toast asks the user to locate manually
		// and nothing else happens.
		if ((owner.currentLongitude != null) && (owner.currentLatitude != null)) {
			KeyboardUtils.hideKeyboard(view);
			// Set before the address check, so it stays true even when both fields are empty.
			owner.locationReady = true;
			String startAddress = owner.activity.startAddressInput.getText().toString();
			String endAddress = owner.activity.endAddressInput.getText().toString();
			// At least one field must be non-empty; for example, "" and "Airport" passes.
			if (!startAddress.equals("") || !endAddress.equals("")) {
				// Only a stored preference equal to "" triggers this, not a missing one; the tag
				// then holds "lon,lat", such as "113.2,23.1".
				if (UserApp.getApp().getPref("taxiStartPlace", null) != null && UserApp.getApp().getPref("taxiStartPlace", null).equals("")) {
					if (owner.currentLongitude != null && owner.currentLatitude != null) {
						String pos = new StringBuilder().append(owner.currentLongitude).append(",")
								.append(owner.currentLatitude).toString();
						owner.activity.startAddressInput.setTag(pos);
					}
				}

				if (UserApp.getApp().getPref("taxiEndPlace", null) != null && UserApp.getApp().getPref("taxiEndPlace", null).equals("")) {
					if (owner.currentLongitude != null && owner.currentLatitude != null) {
						String pos = new StringBuilder().append(owner.currentLongitude).append(",")
								.append(owner.currentLatitude).toString();
						owner.activity.endAddressInput.setTag(pos);
					}
				}

				// The city name from MyApp is passed with both raw field texts.
				owner.activity.callback.resolveInput(MyApp.getInstance().getCityName(), startAddress, endAddress, true);
			} else {
				MyApp.showToast(owner.activity, "暂无查询结果！");
			}
		} else {
			MyApp.showToast(owner.activity, "没有定位到，无法使用计价功能，请手动操作定位！");
		}
	}
}

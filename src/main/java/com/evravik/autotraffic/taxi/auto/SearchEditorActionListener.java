/*
 * Starts the same taxi route lookup as the search button, but from the keyboard's editor action.
 * It needs a location fix and at least one address. It tags an endpoint with the current
 * coordinates when its preference is empty, then calls the activity's resolver.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.KeyboardUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final TaxiAutoCallController owner;

	SearchEditorActionListener(TaxiAutoCallController controller) {
		this.owner = controller;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// Runs for every actionId and key event, not only a search action; without both
		// coordinates it toasts and stops.
		if ((owner.currentLongitude != null) && (owner.currentLatitude != null)) {
			KeyboardUtils.hideKeyboard(v);
			// Set before the address check, so it stays true even if both fields are empty.
			owner.locationReady = true;
			String startAddress = owner.activity.startAddressInput.getText().toString();
			String endAddress = owner.activity.endAddressInput.getText().toString();
			if (!startAddress.equals("") || !endAddress.equals("")) {
				// Only a preference equal to "" triggers this, not a missing one; the tag becomes
				// "lon,lat", such as "113.2,23.1".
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

				owner.activity.callback.resolveInput(MyApp.getInstance().getCityName(), startAddress, endAddress, true);
			} else {
				MyApp.showToast(owner.activity, "暂无查询结果！");
			}
		} else {
			MyApp.showToast(owner.activity, "没有定位到，无法使用计价功能，请手动操作定位！");
		}

		// Returning false leaves the event unconsumed, so the editor's default action still runs.
		return false;
	}

}

/*
 * Opens IWhereActivity only when a last known location exists and its city name contains the
 * user's configured city name. Otherwise it shows a toast when no location or no city is
 * available, or an alert when the cities differ.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.baidu.location.BDLocation;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

class CityCheckClickListener implements View.OnClickListener {
	final BusChangeQueryController owner;

	CityCheckClickListener(BusChangeQueryController controller) {
		owner = controller;
	}

	public void onClick(View view) {
		if (MyApp.getInstance().getLastLocation() != null) {
			BDLocation location = MyApp.getInstance().getLastLocation();
			String userCityName = UserApp.getApp().getCityName();
			String city = location.getCity();
			// A null city means no city was resolved for the location. Otherwise the test is
			// substring containment, not equality, so a located name that contains the configured
			// name passes.
			if (city == null)
				UserApp.showToast(owner.activity,
						"获取不到当前定位的城市，请检查网络！");
			else if (city.indexOf(userCityName) < 0)
				UserApp.showAlertDialog(owner.activity, null,
						"您当前位置所在城市跟你设置的城市不一致，请设置一致后再进行操作！");
			else
				UserApp.openActivity(owner.activity,
						IWhereActivity.class, false, null);
		} else
			// 没有获得定位信息
			UserApp.showToast(owner.activity, "");
	}
}

/*
 * Handles the result of the city list request. When mainCity is set it picks the "cityList" array,
 * otherwise "areaList". It stamps each map with a "Letter" key that holds the upper-case pinyin
 * initial of its name, refills the controller's cityItems, and passes them to onCitiesLoaded. A
 * failure shows the message and closes the activity.
 */
package com.evravik.autotraffic.common.switchcity;

import android.content.Context;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CityListCallback extends ApiCallback {

	final CityListController owner;

	CityListCallback(CityListController cityListController, Context context, boolean isSilent) {

		super(context, isSilent);
		owner = cityListController;

	}

	public void onCityListLoaded(ApiResponse response) {
		Map result = (Map) response.getData();
		List values = new ArrayList();
		
		// A missing array leaves values empty, which clears cityItems and ends in the "no city
		// list" toast.
		if (owner.mainCity != null && !owner.mainCity.equals("")) {
			if (result.get("cityList") != null){
				values = (List) result.get("cityList");
			}
			
			int count = values.size();
			
			owner.cityItems.clear();
			
			for (int i = 0; i < count; i++) {
				Map item = (Map) values.get(i);
				
			item.put("Letter", owner.getInitial(((String) item.get("another_name")).toString()));
				owner.cityItems.add(item);
			}
		} else {
			if (result.get("areaList") != null){
				values = (List) result.get("areaList");
			}
		int count = values.size();
			
			owner.cityItems.clear();
		
		for (int i = 0; i < count; i++) {
			Map item = (Map) values.get(i);
			
				item.put("Letter", owner.getInitial(((String) item.get("areaname")).toString()));
				owner.cityItems.add(item);
		}
		}
		if (!owner.cityItems.isEmpty()) {
			owner.onCitiesLoaded(owner.cityItems);
		} else {
			UserApp.showToast(owner.activity, "暂无城市列表");
		}
	}

	@Override
	public void onSuccess(Object data) {
		onCityListLoaded((ApiResponse) data);
	}

	@Override
	public void onFailure(String code, String message) {
		UserApp.showToast(owner.activity, message);
		owner.activity.finish();
	}

}

/*
 * Handles a tap on the "located city" header row. With no located city it just closes. Otherwise
 * it finds the city whose another_name equals the row text, or equals it once "市" is appended,
 * saves it, shows the located city in the header, reloads the service list and closes.
 */
package com.evravik.autotraffic.common.switchcity;

import android.view.View;

import com.evravik.autotraffic.main.ServiceListLoader;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

class LocateClickListener implements View.OnClickListener {
	final CityAdapter owner;
	private final CityItemHolder holder;

	LocateClickListener(CityAdapter cityAdapter,
			CityItemHolder holder) {
		owner = cityAdapter;
		this.holder = holder;
	}

	public void onClick(View v) {
		if ("".equals(UserApp.getApp().getLocationCity()) || UserApp.getApp().getLocationCity() == null){
			owner.activity.finish();
		} else if (owner.activity.cityLogic.cityItems != null){
			for (Map city : (List<Map>) owner.activity.cityLogic.cityItems) {
				if (holder.nameView.getText().equals(city.get("another_name"))|| holder.nameView.getText().equals((String)city.get("another_name") + "市")) {

					// 保存所选城市的信息
					UserApp.getApp().saveCityInfo(city);
					
					// 更新当前已选择的城市显示
		            if( owner.activity.cityLogic.currentCityText != null){
			            owner.activity.cityLogic.currentCityText.setText(UserApp.getApp().getLocationCity());
		            }
		            
					ServiceListLoader.loadServiceList(owner.activity);

					break;
				}
			}
			// The picker closes whether or not a city matched.
			owner.activity.finish();
		
			
		} else {
			owner.activity.finish();
		}
	}



}

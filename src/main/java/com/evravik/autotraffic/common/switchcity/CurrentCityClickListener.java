/*
 * Handles a tap on the "current city" header row. With no located city it simply closes. Otherwise
 * it saves the city matching the row's text, with or without the "市" suffix, updates the header,
 * reloads the service list and then closes the picker.
 */
package com.evravik.autotraffic.common.switchcity;

import android.view.View;

import com.evravik.autotraffic.main.ServiceListLoader;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

class CurrentCityClickListener implements View.OnClickListener {
	final CityAdapter owner;
	private final CityItemHolder holder;

	CurrentCityClickListener(CityAdapter cityAdapter,
			CityItemHolder holder) {
		owner = cityAdapter;
		this.holder = holder;
	}

	public void onClick(View v) {
		if ("".equals(UserApp.getApp().getLocationCity()) || UserApp.getApp().getLocationCity() == null){
			owner.activity.finish();
		} else if (owner.activity.cityLogic.cityItems != null){
		
				// 保存所选城市的信息
			owner.activity.cityLogic.selectCity(UserApp.getApp().getCityName(), UserApp.getApp().getCityCode());
			
			for (Map city : (List<Map>) owner.activity.cityLogic.cityItems) {
				if (holder.nameView.getText().equals(city.get("another_name"))|| holder.nameView.getText().equals((String)city.get("another_name") + "市")) {

					// 保存所选城市的信息
					UserApp.getApp().saveCityInfo(city);
					
					// 更新当前已选择的城市显示
		            if( owner.activity.cityLogic.currentCityText != null){
			            owner.activity.cityLogic.currentCityText.setText(holder.nameView.getText());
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

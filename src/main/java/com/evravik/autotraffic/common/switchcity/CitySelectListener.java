/*
 * Handles a tap on one city row by reading the row's id, name and code from its map, then acting
 * on whichever mode flags the activity's cityLogic carries. Start and end modes hand the id and
 * name back to the calling activity with result codes 100 and 101. Main-city mode stores the id
 * app-wide, updates the selection, reloads the service list and closes the activity. Any failure
 * is printed and rethrown as a CtRuntimeCancelException.
 */
package com.evravik.autotraffic.common.switchcity;

import android.content.Intent;
import android.view.View;

import com.evravik.autotraffic.main.ServiceListLoader;
import com.evravik.core.exception.CtRuntimeCancelException;
import com.evravik.core.user.UserApp;

import java.util.Map;

class CitySelectListener implements View.OnClickListener
{
	final CityAdapter owner;
	
	private final Map params;
	
	CitySelectListener(CityAdapter adapter,Map params)
	{
		this.owner=adapter;
		this.params=params;
	}
	
	@Override
	public void onClick(View v) 
    {	
		try
		{
			String cityId=null;
			String cityName=null;
			String cityCode=null;
			// A null or empty mainCity means the map uses the id/areaname/areacode keys; otherwise
			// the other key set is read.
			if(owner.activity.cityLogic.mainCity==null || owner.activity.cityLogic.mainCity.equals(""))
			{
				cityId=(String)params.get("id");
				cityName=(String)params.get("areaname");
				cityCode=(String)params.get("areacode");
			}
			else
			{
				cityId=(String)params.get("area_id");
				cityName=(String)params.get("another_name");
				cityCode=(String)params.get("区号");
			}
	        // The three checks are independent, so each flag that matches runs its branch.
	        if(owner.activity.cityLogic.startCity!=null && owner.activity.cityLogic.startCity.equals("startCity"))
	        {
	        	Intent intent=new Intent();
	        	intent.putExtra("cityid",cityId);
	        	intent.putExtra("startCityName",cityName);
				owner.activity.setResult(100,intent); 
				owner.activity.finish();
	        }
	        if(owner.activity.cityLogic.endCity!=null && owner.activity.cityLogic.endCity.equals("endCity"))
	        {
	        	Intent intent=new Intent();
	        	intent.putExtra("cityid",cityId);
	        	intent.putExtra("endCityName",cityName);
				owner.activity.setResult(101,intent);
				owner.activity.finish();
	        }
			if(owner.activity.cityLogic.mainCity!=null && owner.activity.cityLogic.mainCity.equals("mainCity"))
			{
				UserApp.getApp().setCityId(cityId);
				owner.activity.cityLogic.selectCity(cityName, cityCode);
				//加载新的服务列表
				ServiceListLoader.loadServiceList(owner.activity);
				owner.activity.finish();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			throw new CtRuntimeCancelException("选择城市失败");
		}
    }
}

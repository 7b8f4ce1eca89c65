/*
 * Handles messages for TaxiAutoCallController on the thread it was created on. The retry code
 * finishes locating once a fix exists. The query code asks NearbyTaxiQuery for taxis around the
 * user's fix when it lies in the saved city, otherwise around the map center.
 */
package com.evravik.autotraffic.taxi.auto;

import android.os.Handler;
import android.os.Message;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

class TaxiAutoCallHandler extends Handler
{
	TaxiAutoCallHandler(TaxiAutoCallController taxiAutoCallController)
	{
		super();
		controller = taxiAutoCallController;
	}

	@Override
	public void handleMessage(Message message)
	{
		// A finishing activity turns the code into 9999, which no case matches, so no views are
		// touched.
		if(controller.activity.isFinishing())
			message.what = 9999;
		// 10: location retry tick, 50: query nearby taxis
		switch(message.what)
		{
		case 10:
			if(MyApp.getInstance().getLastLocation() != null)
			{
				// a fix has come: the retry timer stops and locating runs with it
				controller.stopLocationTimer();
				controller.refreshLocation(controller.zoomOnLocate);
			}
			break;
		case 50:
		{
			String cityName = UserApp.getApp().getCityName();
			String cityName2 = null;
			if(MyApp.getInstance().getLastLocation() != null)
				cityName2 = MyApp.getInstance().getLastLocation().getCity();
			// The located city is compared after every occurrence of one fixed character is
			// removed from its name.
			if(cityName2 != null && cityName != null && cityName.equals(cityName2.replace("\u5E02", "")))
			{
				controller.taxiQueryHelper.queryNearby(controller.currentLongitude, controller.currentLatitude, "3000", "10");
				break;
			}
			String longitude = String.valueOf((double)controller.activity.mapView.getMapCenter().getLongitudeE6() / 1000000D);
			String latitude = String.valueOf((double)controller.activity.mapView.getMapCenter().getLatitudeE6() / 1000000D);
			controller.taxiQueryHelper.queryNearby(longitude, latitude, "3000", "10");
			break;
		}
		default:
			break;
		}
		super.handleMessage(message);
	}

	final TaxiAutoCallController controller;
}

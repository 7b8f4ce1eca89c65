/*
 * Reacts to the map finishing its load: it calls onMapReady only when a last location exists, and
 * otherwise shows a location-failure toast. The other map callbacks do nothing.
 */
package com.evravik.autotraffic.bus.buschange;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.evravik.autotraffic.main.MyApp;

class MapLoadListener implements MKMapViewListener {
	
	final IWhereMapActivity activity;
	
	MapLoadListener(IWhereMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMapLoadFinish() {
		if (MyApp.getInstance().getLastLocation() != null)
		{
			activity.onMapReady();
		}
		else
		{
			MyApp.showGlobalLongToast("定位失败");
		}
	}
	
	@Override
	public void onClickMapPoi(MapPoi arg0) {
	}

	@Override
	public void onGetCurrentMap(Bitmap b) {
	}

	@Override
	public void onMapAnimationFinish() {
	}

	@Override
	public void onMapMoveFinish() {
	}
}

/*
 * Adds tap handling to the station overlay: tapping an item returns that station to the caller and
 * closes the nearby station screen.
 */
package com.evravik.autotraffic.common.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

public class StationOverlay extends com.evravik.autotraffic.common.map.overlay.StationOverlay {

	private SelectNearbyStationActivity stationActivity;
	
	public StationOverlay(Drawable arg0, SelectNearbyStationActivity sNSActivity, MapView arg1) {
		super(arg0, arg1);
		this.stationActivity = sNSActivity;
	}

	
	@Override
	protected boolean onTap(int arg0) {

		OverlayItem item = getItem(arg0);
		
		Intent intent = new Intent();
		intent.putExtra("key", item.getTitle());
		intent.putExtra("sORe", stationActivity.stationType);
		// Unlike the point picker, x and y are integer microdegrees here, longitude and latitude
		// in that order. key carries the item title, which StationSearchListener sets to the POI
		// name.
		intent.putExtra("x",  item.getPoint().getLongitudeE6());
		intent.putExtra("y",  item.getPoint().getLatitudeE6());
		this.stationActivity.setResult(Activity.RESULT_OK, intent);
		this.stationActivity.finish();
		// 处理完后可以返回一个boolean值
		// 返回false表示事件将继续传递下去
		// 返回true则表示不需要上层对该事件进行处理了
		super.onTap(arg0);
		return false;
	}
	
}

/*
 * Starts a bus-line query for one stop when its list row or arrow is clicked. It uses the name and
 * uid captured when the row was bound, the current city id, and the adapter's activity as the
 * context of the query.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.evravik.autotraffic.bus.busstation.BusStationQueryController;
import com.evravik.core.user.UserApp;

class StationRowClickListener implements View.OnClickListener {
	
	final BusStationAdapter adapter;
	private final String stationName;
	private final String stationUid;

	StationRowClickListener(BusStationAdapter adapter, String name, String uid) {
		this.adapter = adapter;
		this.stationName = name;
		this.stationUid = uid;
	}

	@Override
	public void onClick(View v) {
		// 公交站点查询、显示
		new BusStationQueryController().queryBusLines(adapter.activity,
				UserApp.getApp().getCityId(), stationName, stationUid);
	}
}

/*
 * Handles a click on the station bubble by querying bus lines for the tapped stop. The stop is
 * chosen from the activity's stationList using the index that StationOverlay recorded on its last
 * marker tap, and the query uses the current city id.
 */
package com.evravik.autotraffic.bus.buschange;

import com.baidu.mapapi.map.PopupClickListener;
import com.evravik.autotraffic.bus.busstation.BusStationQueryController;
import com.evravik.core.user.UserApp;

import java.util.Map;

class PopupStationClickListener implements PopupClickListener {
	
	private final IWhereMapActivity activity;
	final StationOverlay overlay;

	PopupStationClickListener(StationOverlay overlay, IWhereMapActivity activity) {
		this.overlay = overlay;
		this.activity = activity;
	}

	// 点击气泡后查询选中的站点
	@Override
	public void onClickedPopup(int index) {
		// selectedIndex is treated as one past the list position, so overlay item 0 and the
		// initial -1 are rejected, and selectedIndex 3 maps to stationList.get(2).
		if (overlay.selectedIndex > 0 && overlay.selectedIndex - 1 < activity.stationList.size()) {
			
			Map<String, Object> item = 
					(Map<String, Object>) activity.stationList.get(overlay.selectedIndex - 1);

			String name = (String) item.get("Name");
			String uid = (String) item.get("Uid");
			
			// 公交站点查询并展现界面
			new BusStationQueryController().queryBusLines(
					activity, 
					UserApp.getApp().getCityId(),
					name, uid);
		}
	}
}

/*
 * Handles the server reply to a station search by reading the "stationList" entries from the
 * response map. A single match fills in the controller's selected station and starts its bus-line
 * query, and several matches go to the controller's selection dialog. A failure shows the error
 * message as a toast.
 */
package com.evravik.autotraffic.bus.busstation;

import android.content.Context;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

class StationQueryCallback extends ApiCallback {
	final BusStationQueryController controller;

	StationQueryCallback(BusStationQueryController outer, Context context,
			String title) {
		super(context, title);
		controller = outer;
	}

	@SuppressWarnings("unchecked")
	public void handleResponse(ApiResponse response) {
		Map<String, Object> output = (Map<String, Object>) response.getData();
		List<Map<String, Object>> stations;
		// A missing key and an empty list both end in the no-results toast.
		if (output.get("stationList") != null)
			stations = (List<Map<String, Object>>) output.get("stationList");
		else
			stations = null;
		if (stations == null || stations.size() == 0)
			UserApp.showShortToast("暂无查询结果!");
		else {
			// A single match is opened directly, several matches are offered for selection
			if (stations.size() == 1) {
				int i = 0;
				for (; i < stations.size(); i++) {
					// Each station map must hold non-null station_name and station_id values,
					// since toString is called on them.
					controller.selectedStationName = ((Map<String, Object>) stations
							.get(i)).get("station_name").toString();
					controller.selectedStationId = ((Map<String, Object>) stations
							.get(i)).get("station_id").toString();
				}
				controller.activity.stationNameText.setText(null);
				controller.activity.stationNameText
						.setText(controller.selectedStationName);
				// The query uses UserApp's current city id plus the station name and id just
				// stored on the controller.
				controller.queryBusLines(controller.activity, UserApp.getApp()
						.getCityId(), controller.selectedStationName,
						controller.selectedStationId);
				return;
			}
			controller.showStationDialog(stations);
		}
	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((ApiResponse) result);
	}

	@Override
	public void onFailure(String errorType, String errorMessage) {
		UserApp.showToast(controller.activity, errorMessage);
	}
}

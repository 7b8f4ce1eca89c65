/*
 * Opens the query for a saved favourite when its row is tapped outside edit mode. A null or "2"
 * type searches the line in the app's city by the row's current name text. Type "1" starts a
 * transfer result screen from the stored from and to names and coordinates.
 */
package com.evravik.autotraffic.account;

import android.view.View;
import android.widget.TextView;

import com.evravik.core.user.UserApp;

import java.util.Map;

/**
 * 收藏项点击监听器，按类型查询线路或换乘
 *
 */
class LineClickListener implements View.OnClickListener {
	final BusCollectAdapter adapter;
	private final String type;
	private final TextView name;
	private final Map<String, Object> info;

	LineClickListener(BusCollectAdapter adapter, String type, TextView name,
			Map<String, Object> info) {
		this.adapter = adapter;
		this.type = type;
		this.name = name;
		this.info = info;
	}

	public void onClick(View v) {
		// In edit mode taps do nothing, leaving selection to the row's checkbox.
		if (!this.adapter.activity.controller.editMode) {
			if (this.type == null) {
				this.adapter.activity.controller.lineQuery.queryLine(UserApp.getApp().getCityName(),
						this.name.getText().toString(), this.adapter.activity);
			} else if ("1".equals(this.type)) {
				// Coordinates are stored as integer strings, and Integer.parseInt throws
				// NumberFormatException if a value is missing or not an integer.
				int from1 = Integer.parseInt((String) this.info.get("fromLat"));
				int from2 = Integer.parseInt((String) this.info.get("fromLng"));
				int to1 = Integer.parseInt((String) this.info.get("toLat"));
				int to2 = Integer.parseInt((String) this.info.get("toLng"));

				this.adapter.activity.controller.transferQuery.startResultActivity(this.adapter.activity,
						UserApp.getApp().getCityName(),
						(String) this.info.get("from"), (String) this.info.get("to"),
						from1, from2, to1, to2);
			} else if ("2".equals(this.type)) {
				this.adapter.activity.controller.lineQuery.queryLine(UserApp.getApp().getCityName(),
						this.name.getText().toString(), this.adapter.activity);
			}
		}
	}
}

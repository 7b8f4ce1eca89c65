/*
 * Dialog choice handler that dismisses the dialog, records the tapped position as the activity's
 * stopIndex and passes that station's name and coordinates on.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.DialogInterface;

import java.util.List;
import java.util.Map;

/**
 * 站点选择对话框的点击监听，记录所选站点并交给界面
 * 
 */
class StationChoiceListener implements DialogInterface.OnClickListener {
	final BellDetailActivity activity;
	private final List history;

	StationChoiceListener(BellDetailActivity _a, List _history) {
		activity = _a;
		history = _history;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.stopIndex = which;
		@SuppressWarnings("unchecked")
		Map<String, String> one = (Map<String, String>) history.get(which);
		activity.setStationWithCoords((String) one.get("station"),
				(String) one.get("x"), (String) one.get("y"));
	}
}

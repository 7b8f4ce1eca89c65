/*
 * Keeps the controller's selection in step with one row's checkbox. On check it stores the row's
 * fav_id in selectedIds at that position, and on uncheck it stores an empty string. In both cases
 * it records the state in checkedStates.
 */
package com.evravik.autotraffic.account;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.Map;

/**
 * 收藏项勾选监听器，记录选中的收藏ID
 *
 */
class BusCollectCheckListener implements CompoundButton.OnCheckedChangeListener {
	final BusCollectAdapter adapter;
	private final CheckBox checkBox;
	private final int position;
	private final Map<String, Object> item;

	BusCollectCheckListener(BusCollectAdapter adapter, CheckBox checkBox, int position,
			Map<String, Object> item) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.position = position;
		this.item = item;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads the checkbox itself rather than the isChecked argument; both refer to the same
		// widget, since this listener is registered on it.
		if (this.checkBox.isChecked()) {
			this.adapter.anyChecked = true;
			this.adapter.activity.controller.selectedIds[this.position] = ((String) this.item.get("fav_id"));
		} else {
			this.adapter.anyChecked = false;
			this.adapter.activity.controller.selectedIds[this.position] = "";
		}

		this.adapter.activity.controller.checkedStates.put(this.position, isChecked);
	}
}

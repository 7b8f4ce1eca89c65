/*
 * Binds a list of saved bus favourites to rows that show a type label and a name. In the
 * controller's edit mode each row shows a checkbox; otherwise it shows an arrow. Each row's
 * line_info JSON is parsed into a map, which sets the label and is handed to LineClickListener. In
 * edit mode a BusCollectCheckListener writes the checked state and fav_id into the controller.
 * Selection is shared through activity.controller.checkedStates, keyed by position, which the
 * constructor seeds and getView reads and writes.
 */
package com.evravik.autotraffic.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.core.utils.JsonObjectParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公交收藏列表适配器
 */
public class BusCollectAdapter extends BaseAdapter {
	MyBusCollectActivity activity;
	
	private List<Map<String, Object>> items;
	/**
	 * Set by BusCollectCheckListener from the most recent checkbox change only, not from all rows
	 * together.
	 */
	boolean anyChecked = false;
	
	public BusCollectAdapter(MyBusCollectActivity activity, List<Map<String, Object>> items) {
		this.activity = activity;
		this.items = items;

		/**把所有item设为未选状态*/
		for (int i = 0, j = 0; i < items.size(); i++, j++) {
			// Seeds a false entry for positions 0 to size-1, so getView's checkedStates lookup
			// finds a value for every initial row.
			this.activity.controller.checkedStates.put(j, false);
		}
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old text and listeners until they are set again below.
		if (convertView == null)
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.bus_collect_line_item, null);

		TextView type = (TextView) convertView.findViewById(R.id.bus_collect_line_item_type);
		TextView name = (TextView) convertView.findViewById(R.id.bus_collect_line_item_name);
		ImageView arrow = (ImageView) convertView.findViewById(R.id.bus_collect_line_item_arrow);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.bus_collect_line_item_checkBox);
		RelativeLayout lineLayout = (RelativeLayout) convertView
				.findViewById(R.id.bus_collect_line_layout);

		Map<String, Object> item = this.items.get(position);

		name.setText((String) item.get("name"));

		// If line_info is not valid JSON, the exception is only logged and info stays empty, so
		// type is null and the row is labelled and clicked as a line.
		Map<String, Object> info = new HashMap<String, Object>();
		JsonObjectParser parser = new JsonObjectParser();
		try {
			parser.fillMap(new JSONObject(item.get("line_info").toString()), info);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A missing type and type "2" both give the line label, and "1" gives the transfer label;
		// any other value leaves the label as it was.
		String lineType = (String) info.get("type");
		if (lineType == null)
			type.setText("[线路]");
		else if ("1".equals(lineType))
			type.setText("[换乘]");
		else if ("2".equals(lineType))
			type.setText("[线路]");

		final Map<String, Object> infoType = info;

		// The new listener is attached before setChecked, so restoring the saved state on a reused
		// checkbox reports to this position rather than to the one the row showed before.
		if (this.activity.controller.editMode) {
			checkBox.setVisibility(View.VISIBLE);
			arrow.setVisibility(View.GONE);
			/**监听选中事件*/
			checkBox.setOnCheckedChangeListener(new BusCollectCheckListener(this, checkBox, position, item));

			/**设置checkbox的选中状态*/
			checkBox.setChecked(this.activity.controller.checkedStates.get(position));
		} else {
			checkBox.setVisibility(View.GONE);
			arrow.setVisibility(View.VISIBLE);
		}

		// Writes the checkbox's current state back into checkedStates for this position, in edit
		// mode only.
		if (this.activity.controller.editMode && checkBox.isChecked()) {
			this.activity.controller.checkedStates.put(position, true);
		} else if (this.activity.controller.editMode) {
			this.activity.controller.checkedStates.put(position, false);
		}

		lineLayout.setOnClickListener(new LineClickListener(this, lineType, name, infoType));

		return convertView;
	}
}

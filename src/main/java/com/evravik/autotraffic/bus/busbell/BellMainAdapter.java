/*
 * Renders each bell map in the list into a bell_main_list_item row, reusing a recycled view when
 * one is given. Each row shows the station and line, plus either the advance station (realtime
 * bells) or the alarm distance. It picks a pause or start image from the enabled flag. The
 * summary, tag and toggle views are wired to listeners that carry the row position back to
 * BellMainActivity.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravik.autotraffic.R;

import java.util.List;
import java.util.Map;

public class BellMainAdapter extends ArrayAdapter {

	private TextView lineText;
	private TextView remindText;
	/**
	 * The same list handed to ArrayAdapter, read by position in getView; each item is a map keyed
	 * by station, line, alarm_dist, enabled, realtime and advance_station.
	 */
	private List items;

	BellMainActivity activity;

	public BellMainAdapter(BellMainActivity bellMainActivity, List list) {
		super(bellMainActivity, 0, list);

		this.items = list;
		this.activity = bellMainActivity;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			LayoutInflater inflater = activity.getLayoutInflater();

			v = inflater.inflate(R.layout.bell_main_list_item, null);
		}

		Map bell = (Map) items.get(position);

		v.setTag(bell);// 设置当前的数据映射对象
		((TextView) v.findViewById(R.id.bell_station)).setText((String) bell.get("station"));// 设置到站提醒
		((TextView) v.findViewById(R.id.bell_station_dist)).setText((String) bell.get("alarm_dist") + "");

		lineText = ((TextView) v.findViewById(R.id.bell_line));// 路线名称
		remindText = ((TextView) v.findViewById(R.id.bell_remind));// 是否有提醒

		// Only the string "1" counts as enabled: a running bell shows the pause image, and any
		// other value shows the start image.
		if ("1".equals(bell.get("enabled"))) {
			((ImageView) v.findViewById(R.id.bell_toggle)).setBackgroundResource(R.drawable.button_pause);
		} else {
			((ImageView) v.findViewById(R.id.bell_toggle)).setBackgroundResource(R.drawable.button_start);
		}

		lineText.setText((String) bell.get("line"));

		// realtime must be the string "true"; this branch overwrites the distance field set above
		// with advance_station.
		if ("true".equals(bell.get("realtime"))) {

			((TextView) v.findViewById(R.id.bell_remind_key)).setText("");
			((TextView) v.findViewById(R.id.bell_station)).setText((String) bell.get("station"));
			((TextView) v.findViewById(R.id.bell_station_dist)).setText((String) bell.get("advance_station"));

			remindText.setText("");

		} else {
			((TextView) v.findViewById(R.id.bell_remind_key)).setText("");
			((TextView) v.findViewById(R.id.bell_station)).setText((String) bell.get("station"));
			((TextView) v.findViewById(R.id.bell_station_dist)).setText(((String) bell.get("alarm_dist")) + "");

			remindText.setText("");
		}

		View summaryView = v.findViewById(R.id.bell_summary);

		// Listeners are created anew on each call, so the position they carry matches the row now
		// shown, even when the view is recycled.
		summaryView.setOnClickListener(new BellMainItemClickListener(this, position));

		ImageView imageView = (ImageView) v.findViewById(R.id.bell_tag);

		imageView.setTag(bell);// 设置到站提醒
		imageView.setOnClickListener(new BellMainTagClickListener(this, position));

		ImageView imageView2 = (ImageView) v.findViewById(R.id.bell_toggle);

		imageView2.setTag(bell);
		imageView2.setOnClickListener(new BellMainToggleClickListener(this, position));

		summaryView.setOnLongClickListener(new BellMainItemLongClickListener(this, position));

		return v;
	}

}

/*
 * Feeds a ListView with message rows built from a list of maps. Each row shows the map's title and
 * a shortened create time, and the title turns grey once read_status is "1". A tap on a row goes
 * through MessageClickListener back to MyMessageActivity, which loads the message detail. Rows
 * reuse their views through a MessageViewHolder stored as the view's tag.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;

import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseAdapter {
	final MyMessageActivity activity;
	private List messages;
	MyMessageActivity context;
	private LayoutInflater inflater;

	public MessageAdapter(MyMessageActivity activity, Context context, List msgList) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		messages = msgList;
		this.context = (MyMessageActivity) context;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		// Only new rows inflate the layout and look up their views. Recycled rows take the holder
		// from the tag, which is why every field below is set again on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_message, null);
			holder = new MessageViewHolder(activity);
			holder.title = (TextView) convertView.findViewById(R.id.message_title);
			holder.time = (TextView) convertView.findViewById(R.id.message_time);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.message_item);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		final Map msgMap = (Map) messages.get(position);
		// A missing read_status, or any value other than "1", counts as unread and uses the dark
		// colour.
		if (msgMap.get("read_status") != null && msgMap.get("read_status").equals("1")) {
			holder.title.setText((CharSequence) msgMap.get("title"));
			holder.title.setTextColor(Color.parseColor("#ACACAC"));
		} else {
			holder.title.setText((CharSequence) msgMap.get("title"));
			holder.title.setTextColor(Color.parseColor("#030303"));
		}
		// Keeps characters 0–9 and 11–15, so "YYYY-MM-DD HH:MM:SS" becomes "YYYY-MM-DD HH:MM". A
		// value shorter than 16 characters throws StringIndexOutOfBoundsException.
		String createTime = msgMap.get("create_time").toString().substring(0, 10) + " "
				+ msgMap.get("create_time").toString().substring(11, 16);
		holder.time.setText(createTime);
		holder.container.setOnClickListener(new MessageClickListener(this, msgMap));

		return convertView;
	}
}

/*
 * Binds each point map to a recycled list row showing name, address, landmark and phone, and hides
 * the parts whose field is empty. Each row gets a correction button and a tap handler that opens
 * the map for that point. The items list is the one the presenter passes in, which in every shown
 * call is its poiList.
 */
package com.evravik.autotraffic.bus.ic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;

import java.util.List;
import java.util.Map;

class PoiListAdapter extends BaseAdapter {
	Context context;
	List items;
	final BusIcPresenter presenter;

	public PoiListAdapter(BusIcPresenter outer, Context context,
			List items) {
		presenter = outer;
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressWarnings("unchecked")
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled view keeps its old visibility states, so each one is set explicitly below.
		if (view == null)
			view = LayoutInflater.from(this.context).inflate(
					R.layout.list_point_item, null);
		TextView nameText = (TextView) view
				.findViewById(R.id.point_name_text);
		TextView addressText = (TextView) view
				.findViewById(R.id.point_address_text);
		TextView phoneText = (TextView) view
				.findViewById(R.id.point_contact_text);
		TextView markText = (TextView) view
				.findViewById(R.id.point_landmark_text);
		LinearLayout addressLayout = (LinearLayout) view
				.findViewById(R.id.address_layout);
		Button checkButton = (Button) view
				.findViewById(R.id.point_check_button);
		Map item = (Map) items.get(position);
		// Each item must hold non-null poi_name, poi_adress, mark and poi_phone values, since
		// toString is called on them.
		String name = item.get("poi_name").toString();
		String address = item.get("poi_adress").toString();
		String mark = item.get("mark").toString();
		String phone = item.get("poi_phone").toString();
		// Hiding checks only for the empty string; the address text is still set while the row is
		// hidden.
		if (address.equals(""))
			addressLayout.setVisibility(View.GONE);
		else {
			addressLayout.setVisibility(View.VISIBLE);
		}
		if (mark.equals(""))
			markText.setVisibility(View.GONE);
		else
			markText.setVisibility(View.VISIBLE);
		nameText.setText(name);
		addressText.setText(address);
		markText.setText(mark);
		if (phone.equals(""))
			phoneText.setVisibility(View.GONE);
		else {
			phoneText.setVisibility(View.VISIBLE);
			phoneText.setText(phone);
		}
		// New listeners are created on every bind so they carry this row's name and position.
		checkButton.setOnClickListener(new PoiCorrectClickListener(this,
				name));
		view.setOnClickListener(new PoiItemClickListener(this, position));
		return view;
	}
}

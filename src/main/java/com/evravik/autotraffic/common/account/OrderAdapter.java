/*
 * Feeds a ListView with order rows built from a list of maps. Each row shows the route as
 * "start-arrive", the start time, and a label chosen from order_status. A tap passes the order map
 * to MyOrderActivity.showOrderDetail through OrderClickListener. Row views are reused through an
 * OrderViewHolder kept as the view's tag.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;

import java.util.List;
import java.util.Map;

public class OrderAdapter extends BaseAdapter {
	final MyOrderActivity activity;
	private List orders;
	MyOrderActivity context;
	private LayoutInflater inflater;

	public OrderAdapter(MyOrderActivity activity, Context context, List orderList) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		orders = orderList;
		this.context = (MyOrderActivity) context;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		// New rows inflate the layout and cache their views. Recycled rows reuse the cached
		// holder, so every field is written again below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order, null);
			holder = new OrderViewHolder(activity);
			holder.route = (TextView) convertView.findViewById(R.id.order_route);
			holder.startTime = (TextView) convertView.findViewById(R.id.order_time);
			holder.status = (TextView) convertView.findViewById(R.id.order_status);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.order_item);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		final Map orderMap = (Map) orders.get(position);
		String startStation = (String) orderMap.get("start_station");
		String arriveStation = (String) orderMap.get("arrive_station");
		// A missing station prints as "null"; for example, a null arrive_station with start "A"
		// gives "A-null".
		String route = startStation + "-" + arriveStation;
		holder.route.setText(route);
		holder.startTime.setText((CharSequence) orderMap.get("start_time"));
		String orderStatus = (String) orderMap.get("order_status");

		// Maps codes 0–7 and 9 to fixed labels; for example, "2" gives 待支付 (awaiting payment). Any
		// other code, such as "8", gives an empty label, and a null status throws
		// NullPointerException.
		String status = orderStatus.equals("0") ? "已下单" : orderStatus.equals("1") ? "已支付" 
				: orderStatus.equals("2") ? "待支付" : orderStatus.equals("3") ? "退单" 
				: orderStatus.equals("4") ? "人工退款": orderStatus.equals("5") ? "支付失败" 
				: orderStatus.equals("6") ? "确认支付" : orderStatus.equals("7") ? "自动退款" 
				: orderStatus.equals("9") ? "已退单" : "";
		holder.status.setText(status);
		holder.container.setOnClickListener(new OrderClickListener(this, orderMap));

		return convertView;
	}
}

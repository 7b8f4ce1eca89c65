/*
 * Holds the order map of one row. When the row is tapped, it passes that map to the adapter's
 * activity to show the order detail.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import java.util.Map;

class OrderClickListener implements View.OnClickListener {
	final OrderAdapter adapter;
	private final Map order;

	OrderClickListener(OrderAdapter orderAdapter, Map orderMap) {
		adapter = orderAdapter;
		order = orderMap;
	}
	
	@Override
	public void onClick(View view) {
		adapter.activity.showOrderDetail(order);
	}
}

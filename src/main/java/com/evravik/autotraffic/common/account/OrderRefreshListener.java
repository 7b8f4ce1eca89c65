/*
 * Retry handler for the order screen. It hides the empty view, shows the list with its refresh
 * indicator running, and then requests the orders again.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

class OrderRefreshListener implements View.OnClickListener {
	final MyOrderActivity activity;
	
	OrderRefreshListener(MyOrderActivity myOrderActivity){
		activity = myOrderActivity;
	}
	
	@Override
	public void onClick(View view) {
		activity.emptyView.setVisibility(View.GONE);
    	activity.orderListView.setVisibility(View.VISIBLE);
    	activity.orderListView.startRefresh();
        activity.loadOrders();
	}
}

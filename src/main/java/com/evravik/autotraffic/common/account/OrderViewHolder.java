/*
 * Holds the route, start time, status and container views of one order row, so OrderAdapter can
 * refill recycled rows.
 */
package com.evravik.autotraffic.common.account;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class OrderViewHolder {
	final MyOrderActivity activity;
	TextView route;
	TextView startTime;
	TextView status;
	RelativeLayout container;

	public OrderViewHolder(MyOrderActivity myOrderActivity) {
		activity = myOrderActivity;
	}
}

/*
 * Click handler that closes the order screen by finishing MyOrderActivity.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

class OrderCloseListener implements View.OnClickListener {
	final MyOrderActivity activity;
	
	OrderCloseListener(MyOrderActivity myOrderActivity){
		activity = myOrderActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

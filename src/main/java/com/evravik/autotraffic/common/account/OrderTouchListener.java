/*
 * Passes every touch on the order view to the activity's gesture detector. It returns false, so
 * the view still handles the event itself.
 */
package com.evravik.autotraffic.common.account;

import android.view.MotionEvent;
import android.view.View;

class OrderTouchListener implements View.OnTouchListener {
	final MyOrderActivity activity;
	
	OrderTouchListener(MyOrderActivity myOrderActivity){
		activity = myOrderActivity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		activity.detector.onTouchEvent(motionEvent);
		return false;
	}
}

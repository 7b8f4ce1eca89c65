/*
 * Touch listener that forwards every motion event to the activity's detector and returns false, so
 * the touched view still handles the event itself.
 */
package com.evravik.autotraffic.account;

import android.view.MotionEvent;
import android.view.View;

class OrderTouchListener implements View.OnTouchListener {
    final MyOrderActivity activity;

    OrderTouchListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.detector.onTouchEvent(event);

        return false;
    }
}

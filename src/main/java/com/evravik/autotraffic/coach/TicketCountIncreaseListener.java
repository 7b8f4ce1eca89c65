/*
 * Raises the ticket count on AirportExpressActivity by one, up to the limit in ticketNum, and
 * recomputes the total as favourablePrice × count + servicePrice, shown as a whole number.
 * ticketNum is parsed as an int on every click, so a non-numeric value throws
 * NumberFormatException.
 */
package com.evravik.autotraffic.coach;

import android.view.View;

import com.evravik.autotraffic.R;

import java.text.DecimalFormat;

class TicketCountIncreaseListener implements View.OnClickListener {
    final AirportExpressActivity activity;

    TicketCountIncreaseListener(AirportExpressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.ticketPlusButton.setBackgroundResource(R.drawable.coach_train_order_layout_add_right_selected);
        // One step below the upper limit, the minus button gets a different background.
        if (this.activity.ticketCount == Integer.valueOf(this.activity.ticketNum).intValue() - 1) {
            this.activity.ticketMinusButton.setBackgroundResource(R.drawable.train_dialog_add);
        }
        if (this.activity.ticketCount != Integer.valueOf(this.activity.ticketNum).intValue()) {
            AirportExpressActivity airportExpressActivity = this.activity;
            airportExpressActivity.ticketCount = airportExpressActivity.ticketCount + 1;
            this.activity.noticeText.setText("" + this.activity.ticketCount);
            // For favourablePrice "30", count 3 and servicePrice "5", the amount is 95.0, shown as
            // "95".
            this.activity.amount = Float.valueOf(this.activity.favourablePrice).floatValue() * Float.valueOf("" + this.activity.ticketCount).floatValue() + Float.valueOf(this.activity.servicePrice).floatValue();
            this.activity.totalPriceText.setText(new DecimalFormat("##0").format((double) this.activity.amount));
        }
    }
}

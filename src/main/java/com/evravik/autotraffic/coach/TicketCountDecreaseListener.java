/*
 * Lowers the ticket count on AirportExpressActivity by one and recomputes the total as
 * favourablePrice × count + servicePrice, shown as a whole number. Decrementing stops once the
 * count equals ticketAvailable, which serves as the lower bound.
 */
package com.evravik.autotraffic.coach;

import android.view.View;

import com.evravik.autotraffic.R;

import java.text.DecimalFormat;

class TicketCountDecreaseListener implements View.OnClickListener {
    final AirportExpressActivity activity;

    TicketCountDecreaseListener(AirportExpressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.ticketMinusButton.setBackgroundResource(R.drawable.coach_train_order_layout_add_left);
        // When the count sits one above the lower bound, the plus button gets its normal
        // background again.
        if (this.activity.ticketCount == this.activity.ticketAvailable + 1) {
            this.activity.ticketPlusButton.setBackgroundResource(R.drawable.coach_train_order_layout_add_right);
        }
        if (this.activity.ticketCount != this.activity.ticketAvailable) {
            AirportExpressActivity airportExpressActivity = this.activity;
            airportExpressActivity.ticketCount = airportExpressActivity.ticketCount - 1;
            this.activity.noticeText.setText("" + this.activity.ticketCount);
            // Both prices are parsed from strings on every click. For favourablePrice "25.5",
            // count 2 and servicePrice "3", the amount is 54.0, shown as "54". DecimalFormat
            // rounds half-even, so 52.5 shows as "52".
            this.activity.amount = Float.valueOf(this.activity.favourablePrice).floatValue() * Float.valueOf("" + this.activity.ticketCount).floatValue() + Float.valueOf(this.activity.servicePrice).floatValue();
            this.activity.totalPriceText.setText(new DecimalFormat("##0").format((double) this.activity.amount));
        }
    }
}

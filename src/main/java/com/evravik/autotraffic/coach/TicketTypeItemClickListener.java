/*
 * Applies the ticket type picked in the type dialog. It stores the type's id and favourable_price
 * on the activity, shows its name and price, resets the count to 1 with both count buttons on
 * their default backgrounds, and closes the dialog. Each list item must be a Map with non-null
 * favourable_price, type_name and ticket_type_id, because toString is called on all three.
 */
package com.evravik.autotraffic.coach;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.evravik.autotraffic.R;

import java.util.Map;

class TicketTypeItemClickListener implements AdapterView.OnItemClickListener {
    final AirportExpressActivity activity;
    private final Dialog dialog;

    TicketTypeItemClickListener(AirportExpressActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        String price = ((Map) arg0.getItemAtPosition(arg2)).get("favourable_price").toString();
        String typeName = ((Map) arg0.getItemAtPosition(arg2)).get("type_name").toString();
        this.activity.ticketTypeId = ((Map) arg0.getItemAtPosition(arg2)).get("ticket_type_id").toString();
        // Storing favourablePrice makes later count clicks multiply the newly chosen price.
        this.activity.favourablePrice = price;
        this.activity.ticketTypeText.setText(typeName);
        // The total here is the unit price alone; the count listeners recompute it with
        // servicePrice added.
        this.activity.totalPriceText.setText(new StringBuilder(String.valueOf(price)).toString());
        this.activity.priceText.setText(new StringBuilder(String.valueOf(price)).append("元").toString());
        this.activity.ticketCount = 1;
        this.activity.noticeText.setText("" + this.activity.ticketCount);
        this.activity.ticketMinusButton.setBackgroundResource(R.drawable.coach_train_order_layout_add_left);
        this.activity.ticketPlusButton.setBackgroundResource(R.drawable.coach_train_order_layout_add_right);
        this.dialog.dismiss();
    }
}

/*
 * Switches the selected ticket type on the order screen, choosing its behavior by how many entries
 * tickInfoList has. With two entries, pageNo alternates: each tap applies the entry at the current
 * pageNo and then points pageNo at the other one. With one entry, a change happens only when
 * pageNo is 2; with more than two, the choice moves to showTypeDialog. Every change resets the
 * count to 1 and restores both count buttons' default backgrounds.
 */
package com.evravik.autotraffic.coach;

import android.view.View;

import com.evravik.autotraffic.R;

import java.util.Map;

class TicketTypeToggleListener implements View.OnClickListener {
    final AirportExpressActivity activity;

    TicketTypeToggleListener(AirportExpressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trace: with pageNo 0, a tap shows entry 0 and sets pageNo to 1. The next tap shows entry
        // 1 and sets pageNo back to 0.
        if (this.activity.tickInfoList.size() == 2) {
            if (this.activity.pageNo == 0) {
                this.activity.priceText.setText(((Map) this.activity.tickInfoList.get(this.activity.pageNo)).get("favourable_price") + "元");
                this.activity.ticketCount = 1;
                this.activity.noticeText.setText("" + this.activity.ticketCount);
                this.activity.ticketTypeText.setText(((Map) this.activity.tickInfoList.get(this.activity.pageNo)).get("type_name").toString());
                // The total shows the unit price for a single ticket; servicePrice is added only
                // when the count buttons recompute it.
                this.activity.totalPriceText.setText("" + ((Map) this.activity.tickInfoList.get(this.activity.pageNo)).get("favourable_price"));
                this.activity.ticketTypeId = (String) ((Map) this.activity.tickInfoList.get(this.activity.pageNo)).get("ticket_type_id");
                // favourablePrice is kept as a string so the count listeners can parse and
                // multiply the chosen price.
                this.activity.favourablePrice = "" + ((Map) this.activity.tickInfoList.get(this.activity.pageNo)).get("favourable_price");
                this.activity.pageNo = 1;
                this.activity.ticketMinusButton.setBackgroundResource(R.drawable.coach_train_order_layout_add_left);
                this.activity.ticketPlusButton.setBackgroundResource(R.drawable.coach_train_order_layout_add_right);
            } else if (this.activity.pageNo == 1) {
                this.activity.priceText.setText(((Map) this.activity.tickInfoList.get(this.activity.pageNo)).get("favourable_price") + "元");
                this.activity.ticketCount = 1;
                this.activity.noticeText.setText("" + this.activity.ticketCount);
                this.activity.ticketTypeText.setText(((Map) this.activity.tickInfoList.get(this.activity.pageNo)).get("type_name").toString());
                this.activity.totalPriceText.setText("" + ((Map) this.activity.tickInfoList.get(this.activity.pageNo)).get("favourable_price"));
                this.activity.ticketTypeId = (String) ((Map) this.activity.tickInfoList.get(this.activity.pageNo)).get("ticket_type_id");
                this.activity.favourablePrice = "" + ((Map) this.activity.tickInfoList.get(this.activity.pageNo)).get("favourable_price");
                this.activity.pageNo = 0;
                this.activity.ticketMinusButton.setBackgroundResource(R.drawable.coach_train_order_layout_add_left);
                this.activity.ticketPlusButton.setBackgroundResource(R.drawable.coach_train_order_layout_add_right);
            }
        } else if (this.activity.tickInfoList.size() == 1) {
            if (this.activity.pageNo == 2) {
                this.activity.priceText.setText(((Map) this.activity.tickInfoList.get(this.activity.pageNo)).get("favourable_price") + "元");
                this.activity.ticketCount = 1;
                this.activity.noticeText.setText("" + this.activity.ticketCount);
                this.activity.ticketTypeText.setText(((Map) this.activity.tickInfoList.get(this.activity.pageNo)).get("type_name").toString());
                this.activity.totalPriceText.setText("" + ((Map) this.activity.tickInfoList.get(this.activity.pageNo)).get("favourable_price"));
                this.activity.ticketTypeId = (String) ((Map) this.activity.tickInfoList.get(this.activity.pageNo)).get("ticket_type_id");
                this.activity.pageNo = 1;
                this.activity.ticketMinusButton.setBackgroundResource(R.drawable.coach_train_order_layout_add_left);
                this.activity.ticketPlusButton.setBackgroundResource(R.drawable.coach_train_order_layout_add_right);
            }
        } else if (this.activity.tickInfoList.size() > 2) {
            // The whole list is handed to the dialog; pageNo and the current selection stay
            // untouched until the user picks an item.
            this.activity.showTypeDialog(this.activity.tickInfoList);
        }
    }
}

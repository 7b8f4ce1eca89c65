/*
 * Opens the order detail for a tapped ticket row. selectedTickets is cleared first, then given one
 * map with this row's ticket_no and ticket_type, and OrderDetailCallback later sends it with the
 * detail screen.
 */
package com.evravik.autotraffic.account;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class TicketClickListener implements View.OnClickListener {
    final NoUseTicketAdapter adapter;
    private final Map ticketData;

    TicketClickListener(NoUseTicketAdapter adapter, Map ticketData) {
        this.adapter = adapter;
        this.ticketData = ticketData;
    }

    @Override
    public void onClick(View view) {
        this.adapter.selectedTickets.clear();
        Map selected = new HashMap();
        selected.put("ticket_no", this.ticketData.get("ticket_no").toString());
        selected.put("ticket_type", this.ticketData.get("ticket_type").toString());
        this.adapter.selectedTickets.add(selected);
        this.adapter.queryOrderDetail(this.ticketData.get("order_no").toString());
    }
}

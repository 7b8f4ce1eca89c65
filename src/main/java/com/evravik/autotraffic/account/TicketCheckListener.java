/*
 * Records a ticket's selection when its row check box changes. Checking fills this row's slot in
 * the activity ticketAdapter's arrays from the row map, and unchecking writes empty strings there.
 * The new state is then stored in checkedStates. Each array must have a slot for every position in
 * the ticket list.
 */
package com.evravik.autotraffic.account;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.Map;

class TicketCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NoUseTicketAdapter adapter;
    private final CheckBox checkBox;
    private final int position;
    private final Map ticketData;

    TicketCheckListener(NoUseTicketAdapter adapter, CheckBox checkBox, int position, Map ticketData) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
        this.ticketData = ticketData;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // Reads the captured box; NoUseTicketAdapter attaches this listener to that same box, so
        // it matches the callback argument.
        if (this.checkBox.isChecked()) {
            this.adapter.checked = true;
            // checked reflects only the most recent change, not whether any box is still checked.
            this.adapter.activity.ticketAdapter.ticketIds[position] = ticketData.get("ticket_no").toString();
            this.adapter.activity.ticketAdapter.names[position] = ticketData.get("order_no").toString();
            this.adapter.activity.ticketAdapter.starts[position] = ticketData.get("start_time").toString();
            this.adapter.activity.ticketAdapter.ends[position] = ticketData.get("startstation").toString() + "→"
                    + ticketData.get("arrivestation").toString();
            // As written here, names holds order_no and prices holds passenger_mobile.
            this.adapter.activity.ticketAdapter.prices[position] = ticketData.get("passenger_mobile").toString();

        } else {
            this.adapter.checked = false;
            this.adapter.activity.ticketAdapter.ticketIds[position] = "";
            this.adapter.activity.ticketAdapter.names[position] = "";
            this.adapter.activity.ticketAdapter.starts[position] = "";
            this.adapter.activity.ticketAdapter.ends[position] = "";
            this.adapter.activity.ticketAdapter.prices[position] = "";
        }
        this.adapter.activity.ticketAdapter.checkedStates.put(position, isChecked);
    }
}

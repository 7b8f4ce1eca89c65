/*
 * Adapts the order detail ticket list. Each row shows a 1-based ticket label, the ticket number,
 * its type and a fixed paid status. A row is inflated from item_tickets only when no recycled view
 * is passed in. Its text views are looked up again on every getView call.
 */
package com.evravik.autotraffic.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evravik.autotraffic.R;

import java.util.List;
import java.util.Map;

public class TicketListAdapter extends BaseAdapter
{
  MyOrderDetailActivity activity;
  private List tickets;

  public TicketListAdapter(MyOrderDetailActivity activity, List tickets)
  {
    this.activity = activity;
    this.tickets = tickets;
  }

  @Override
  public int getCount()
  {
    return this.tickets.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.tickets.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
           convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_tickets, null);
    }
    TextView orderText = (TextView)convertView.findViewById(R.id.text_ticket_order);
    TextView numberText = (TextView)convertView.findViewById(R.id.text_ticket_numb);
    TextView typeText = (TextView)convertView.findViewById(R.id.text_ticket_type);

    TextView statusText = (TextView)convertView.findViewById(R.id.text_ticket_name);

    Map ticket = (Map)this.tickets.get(position);

    // Labels count from 1, so position 0 shows ticket 1.
    orderText.setText("票号" + (position + 1) + "：");

    // A ticket without ticket_no shows "0".
    String ticketNo = (String)ticket.get("ticket_no") != null ? (String)ticket.get("ticket_no") : "0";

    numberText.setText(ticketNo);

    // A type containing "@" shows the piece after the first "@": "x@y" shows y, and "a@b@c" shows
    // b. Otherwise the whole type is shown.
    if (ticket.get("ticket_type").toString().contains("@")) {
      typeText.setText(ticket.get("ticket_type").toString().split("@")[1]);
    } else {
      typeText.setText(ticket.get("ticket_type").toString());
    }
    // Every row gets the same paid status, whatever the ticket data says.
    statusText.setText("已付款");

    return convertView;
  }
}

/*
 * Holds the row views of one OrderListAdapter item: three text views, a cancel button, three
 * layouts and a back-reference to the adapter.
 */
package com.evravik.autotraffic.account;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OrderDetailViews
{
  final OrderListAdapter host;
  TextView dateText;
  TextView paidText;
  TextView statusText;
  Button cancelButton;
  RelativeLayout ticketLayout;
  RelativeLayout priceLayout;
  RelativeLayout passengerLayout;

  public OrderDetailViews(OrderListAdapter host)
  {
    this.host = host;
  }
}

/*
 * Refreshes OrderDetailPresenter after its queryOrderInf request. onQueryResult keeps only
 * returned tickets already on the presenter's current list, and copies orderInf and the first
 * ticket into the presenter's fields. It then replaces allTickets with the full response list and
 * calls renderView. Errors show the message and close the screen.
 */
package com.evravik.autotraffic.account;

import android.content.Context;

import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class QueryOrderCallback extends ApiCallback
{
  final OrderDetailPresenter presenter;

  QueryOrderCallback(OrderDetailPresenter presenter, Context context)
  {
    super(context);
    this.presenter = presenter;
  }

  public void onQueryResult(ApiResponse response)
  {
    List tickets = null;
    Map result = (Map)response.getData();

    if (result.get("ticketList") != null)
      tickets = (List)result.get("ticketList");
    // Matching is by ticket_no against usedTickets when it is non-empty, else against ticketList.
    // For example, a current list holding T1 and T3 with a response of T1, T2, T3 gives matched
    // T1, T3, in response order.
    List matched = new ArrayList();
    matched.clear();
    for (int i = 0; i < tickets.size(); i++)
      if (this.presenter.usedTickets.size() != 0)
      {
        for (int k = 0; k < this.presenter.usedTickets.size(); k++)
        {
          if (((Map)this.presenter.usedTickets.get(k)).get("ticket_no").equals(((Map)tickets.get(i)).get("ticket_no")))
          {
            matched.add((Map)tickets.get(i));
          }
        }
      }
      else for (int k = 0; k < this.presenter.ticketList.size(); k++)
        {
          if (((Map)this.presenter.ticketList.get(k)).get("ticket_no").equals(((Map)tickets.get(i)).get("ticket_no")))
          {
            matched.add((Map)tickets.get(i));
          }
        }

    // Clearing first also empties the old list object before the field is pointed at matched.
    this.presenter.ticketList.clear();
    this.presenter.ticketList = matched;
    // On the unused-ticket path usedTickets gets the same list, because renderView shows
    // usedTickets there.
    if (this.presenter.activity.getIntent().getStringExtra("fromNoUseTicket") != null)
    {
      this.presenter.usedTickets.clear();
      this.presenter.usedTickets = matched;
    }

    Map orderInfo = (Map)result.get("orderInf");
    this.presenter.startTime = ((String)orderInfo.get("start_time"));
    this.presenter.price = ((String)orderInfo.get("pay_money"));
    this.presenter.ticketCount = ((String)orderInfo.get("ticket_num"));
    this.presenter.shareContent = ((String)orderInfo.get("share_content"));
    this.presenter.lockedTime = ((String)orderInfo.get("locked_time"));
    this.presenter.lockTime = ((String)orderInfo.get("lock_time"));
    this.presenter.orderStatus = ((String)orderInfo.get("order_status"));
    this.presenter.lowPrice = ((String)orderInfo.get("low_price"));
    this.presenter.startCity = ((String)orderInfo.get("start_city"));
    this.presenter.endCity = ((String)orderInfo.get("arrive_city"));
    this.presenter.startStation = ((String)orderInfo.get("start_station"));
    this.presenter.endStation = ((String)orderInfo.get("arrive_station"));
    // Only the first ticket supplies ticketPrice, mobile and ticketNo. ticketNo is set to null
    // when that ticket lacks one, so no stale number remains.
    for (int j = 0; j < tickets.size(); j++)
    {
      Map ticket = (Map)tickets.get(j);
      if ((ticket != null) && (j == 0))
      {
        this.presenter.ticketPrice = ((String)ticket.get("ticket_price"));
        this.presenter.mobile = ((String)ticket.get("passenger_mobile"));
        if (ticket.get("ticket_no") != null)
          this.presenter.ticketNo = ((String)ticket.get("ticket_no"));
        else
          this.presenter.ticketNo = null;
      }
    }
    // allTickets takes the unfiltered list, so the type summary counts every ticket of the order.
    this.presenter.allTickets.clear();
    this.presenter.allTickets = tickets;

    // timeStatus is not part of this response and keeps its intent value for this render.
    this.presenter.renderView();
  }

  @Override
  public void onSuccess(Object data)
  {
    onQueryResult((ApiResponse)data);
  }

  @Override
  public void onError(String errorCode, String message)
  {
    UserApp.showToast(this.presenter.activity, message);
    this.presenter.activity.finish();
  }
}

/*
 * Handles the order query started from OrderListAdapter and opens the matching screen. The
 * constructor captures the tapped row's values that the response lacks. handleOrderData merges
 * them with the orderInf map and the first ticket into a Bundle, whose keys are the extras read by
 * OrderDetailPresenter.initialize. orderStatus and timeStatus then choose between
 * MyOrderDetailActivity and MyNoUseTicketActivity. On error the message is shown and the host
 * activity finished.
 */
package com.evravik.autotraffic.account;

import android.content.Context;
import android.os.Bundle;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.user.UserApp;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

class OrderQueryCallback extends ApiCallback
{
  final OrderListAdapter host;
  /**
   * These come from the list row, not the response, and are passed on unchanged as extras.
   */
  private final String orderNo;
  private final String numType;
  private final String orderPrice;
  private final String timeStatus;
  private final String byWayOf;

  OrderQueryCallback(OrderListAdapter host, Context context, String orderNo, String numType, String orderPrice, String timeStatus, String byWayOf)
  {
    super(context);
    this.host = host;
    this.orderNo = orderNo;
    this.numType = numType;
    this.orderPrice = orderPrice;
    this.timeStatus = timeStatus;
    this.byWayOf = byWayOf;
  }

  public void handleOrderData(ApiResponse response)
  {
    Map result = (Map)response.getData();
    List tickets;
    String startStation;
    String arriveStation;
    String startTime;
    String payMoney;
    String ticketNum;
    String lineName;
    // Without a ticketList in the response there is no order to show, so only a toast appears.
    if (result.get("ticketList") != null)
    {
      tickets = (List)result.get("ticketList");
      Map orderInfo = (Map)result.get("orderInf");
      startStation = (String)orderInfo.get("start_station");
      arriveStation = (String)orderInfo.get("arrive_station");
      startTime = (String)orderInfo.get("start_time");
      payMoney = (String)orderInfo.get("pay_money");
      ticketNum = (String)orderInfo.get("ticket_num");
      lineName = (String)orderInfo.get("line_name");
      String lineNo = (String)orderInfo.get("line_no");
      String shareContent = (String)orderInfo.get("share_content");
      String lockedTime = (String)orderInfo.get("locked_time");
      String lockTime = (String)orderInfo.get("lock_time");
      String lowPrice = (String)orderInfo.get("low_price");
      String startCity = (String)orderInfo.get("start_city");
      String arriveCity = (String)orderInfo.get("arrive_city");
      String mobile = "";
      String passengerName = "";
      String ticketPrice = "";
      String ticketNo = "";
      String orderStatus = (String)orderInfo.get("order_status");
      String ticketType = "";
      // Route text of the form start city plus station, an arrow, then arrive city plus station.
      // For example, cities A and B with stations X and Y give AX→BY.
      String products = startCity + startStation + "→" + arriveCity + arriveStation;
      // Only index 0 fills the passenger and ticket fields. If the first ticket is null they stay
      // empty strings.
      for (int i = 0; i < tickets.size(); i++)
      {
        Map ticket = (Map)tickets.get(i);
        if ((ticket != null) && (i == 0))
        {
          ticketPrice = (String)ticket.get("ticket_price");
          mobile = (String)ticket.get("passenger_mobile");
          passengerName = (String)ticket.get("passenger_name");
          ticketType = (String)ticket.get("ticket_type");
          // ticket_no stays null when the ticket lacks it.
          ticketNo = ticket.get("ticket_no") != null ? (String)ticket.get("ticket_no") : null;
        }
      }
      Bundle bundle = new Bundle();
      bundle.putString("lineName", lineName);
      bundle.putString("order_no", this.orderNo);
      bundle.putString("start_time", startTime);
      bundle.putString("startstationname", startStation);
      bundle.putString("startCity", startCity);
      bundle.putString("endCity", arriveCity);
      bundle.putString("startSta", startStation);
      bundle.putString("endSta", arriveStation);
      bundle.putString("username", passengerName);
      bundle.putString("mobile", mobile);
      bundle.putString("ticketNum", ticketNum);
      bundle.putString("pay_money", payMoney);
      bundle.putString("ticket_price", ticketPrice);
      bundle.putString("low_price", lowPrice);
      bundle.putString("lineNo", lineNo);
      bundle.putString("ticketNo", ticketNo);
      bundle.putString("orderStatus", orderStatus);
      bundle.putString("shareContent", shareContent);
      bundle.putString("numType", this.numType);
      bundle.putString("products", products);
      bundle.putString("orderPrice", this.orderPrice);
      bundle.putString("lockedTime", lockedTime);
      bundle.putString("lockTime", lockTime);

      bundle.putString("ticket_type", ticketType);
      bundle.putString("timeStatus", this.timeStatus);
      bundle.putString("by_way_of", this.byWayOf);
      // The whole list goes in as a Serializable. The presenter reads it into both ticketList and
      // allTickets.
      bundle.putSerializable("ticketList", (Serializable)tickets);

      // For a paid order, timeStatus "0" opens the detail screen and stops. "1" goes on to the
      // unused-ticket screen, and any other value opens nothing.
      if (orderStatus.equals("1"))
      {
        if (this.timeStatus.equals("0"))
          MyApp.openActivity(this.host.activity, MyOrderDetailActivity.class, false, bundle);
        while (!this.timeStatus.equals("1"))
          return;

        // The unused-ticket screen gets only timeStatus and the ticket list, not the detail
        // bundle.
        Bundle ticketBundle = new Bundle();
        ticketBundle.putString("timeStatus", this.timeStatus);
        int j = 0;
        // Each ticket map is annotated in place with route, start time and order number, so every
        // ticket carries these values into the unused-ticket screen.
        while (j < tickets.size())
        {
          Map ticket = (Map)tickets.get(j);
          ticket.put("startstation", startCity + startStation);
          ticket.put("arrivestation", arriveCity + arriveStation);
          ticket.put("start_time", startTime);
          ticket.put("order_no", this.orderNo);
          tickets.set(j, ticket);

          ++j;
        }
        ticketBundle.putSerializable("ticketList", (Serializable)tickets);
        MyApp.openActivity(this.host.activity, MyNoUseTicketActivity.class, false, ticketBundle);
      }
      else
      {
        // Any order status other than "1" opens the detail screen with the full bundle.
        MyApp.openActivity(this.host.activity, MyOrderDetailActivity.class, false, bundle);
      }
    }
    else
    {
      UserApp.showToast(this.host.activity, "暂无订单信息");
    }
  }

  @Override
  public void onSuccess(Object data)
  {
    handleOrderData((ApiResponse)data);
  }

  @Override
  public void onError(String errorCode, String message)
  {
    // Closes the host activity after showing the server's message.
    UserApp.showToast(this.host.activity, message);
    this.host.activity.finish();
  }
}

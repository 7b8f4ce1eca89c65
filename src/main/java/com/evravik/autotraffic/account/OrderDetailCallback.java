/*
 * Handles the queryOrderInf reply started by NoUseTicketAdapter.queryOrderDetail. On success, the
 * orderInf fields and the first ticket's passenger fields are copied into a Bundle, along with the
 * full ticket list, the adapter's selectedTickets and the activity's timeStatus.
 * MyOrderDetailActivity is then opened with that bundle. A reply without ticketList shows a toast
 * instead, and an error shows the message and closes the activity.
 */
package com.evravik.autotraffic.account;

import android.content.Context;
import android.os.Bundle;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

class OrderDetailCallback extends ApiCallback {
    final NoUseTicketAdapter adapter;
    private final String orderNo;

    OrderDetailCallback(NoUseTicketAdapter adapter, Context context, String orderNo) {
        super(context);
        this.adapter = adapter;
        this.orderNo = orderNo;
    }

    @SuppressWarnings("unchecked")
    public void parseOrderDetail(ApiResponse response) {
        // The data map is read for ticketList first, and orderInf is read only when ticketList is
        // present.
        Map data = (Map) response.getData();
        List ticketList = null;
        if (data.get("ticketList") != null) {
            ticketList = (List) data.get("ticketList");
            Map orderInf = (Map) data.get("orderInf");
            String startStation = (String) orderInf.get("start_station");
            String arriveStation = (String) orderInf.get("arrive_station");
            String startTime = (String) orderInf.get("start_time");
            String payMoney = (String) orderInf.get("pay_money");
            String ticketNum = (String) orderInf.get("ticket_num");
            String lineName = (String) orderInf.get("line_name");
            String lineNo = (String) orderInf.get("line_no");
            String shareContent = (String) orderInf.get("share_content");
            String orderStatus = (String) orderInf.get("order_status");
            String createTime = (String) orderInf.get("create_time");
            String lowPrice = (String) orderInf.get("low_price");
            String startCity = (String) orderInf.get("start_city");
            String arriveCity = (String) orderInf.get("arrive_city");
            // The route label joins city and station on each side; start city A with station B and
            // arrive city C with station D give "AB→CD".
            String products = startCity + startStation + "→" + arriveCity + arriveStation;
            String ticketNo = "";
            String ticketPrice = "";
            String passengerName = "";
            String passengerMobile = "";
            String ticketType = "";

            // Only index 0 is used: price, passenger and ticket number come from the first entry,
            // and if that entry is null they stay empty strings.
            for (int i = 0; i < ticketList.size(); ++i) {
                Map ticket = (Map) ticketList.get(i);
                if (ticket != null && i == 0) {
                    ticketPrice = (String) ticket.get("ticket_price");
                    passengerMobile = (String) ticket.get("passenger_mobile");
                    passengerName = (String) ticket.get("passenger_name");
                    ticketNo = (String) ticket.get("ticket_no");
                    // ticket_type is taken from orderInf, not from the ticket entry.
                    ticketType = (String) orderInf.get("ticket_type");
                }
            }

            // The bundle carries the order fields as strings under these exact keys, plus the two
            // serialized lists and the fromNoUseTicket marker.
            Bundle bundle = new Bundle();
            bundle.putString("lineName", lineName);
            bundle.putString("order_no", this.orderNo);
            bundle.putString("start_time", startTime);
            bundle.putString("startstationname", startStation);
            bundle.putString("username", passengerName);
            bundle.putString("mobile", passengerMobile);
            bundle.putString("ticketNum", ticketNum);
            bundle.putString("pay_money", payMoney);
            bundle.putString("ticket_price", ticketPrice);
            bundle.putString("lineNo", lineNo);
            bundle.putString("ticketNo", ticketNo);
            bundle.putString("shareContent", shareContent);
            bundle.putString("orderStatus", orderStatus);
            bundle.putString("ticket_type", ticketType);
            bundle.putString("low_price", lowPrice);
            bundle.putString("products", products);
            // Both lists are cast to Serializable, so a response list type that does not implement
            // it throws ClassCastException here; ticketList1 holds the one entry added by
            // TicketClickListener.
            bundle.putSerializable("ticketList", (Serializable) ticketList);
            bundle.putSerializable("ticketList1", (Serializable) this.adapter.selectedTickets);
            bundle.putString("fromNoUseTicket", "true");
            bundle.putString("createTime", createTime);
            // timeStatus is read from the activity's ticketAdapter field, not from this order's
            // data.
            bundle.putString("timeStatus", this.adapter.activity.ticketAdapter.timeStatus);
            MyApp.openActivity(this.adapter.activity,
                    MyOrderDetailActivity.class, false, bundle);
        } else {
            UserApp.showToast(this.adapter.activity, "暂无订单信息");
        }

    }

    @Override
    public void onSuccess(Object result) {
        parseOrderDetail((ApiResponse) result);
    }

    /**
     * Any error shows the server message and finishes the unused-ticket activity.
     */
    @Override
    public void onError(String errorCode, String errorMessage) {
        UserApp.showToast(this.adapter.activity, errorMessage);
        this.adapter.activity.finish();
    }
}

/*
 * List adapter for MyOrderActivity's order rows, each a Map from the orderList response. Child
 * views are looked up once per inflated view and cached in an OrderDetailViews holder via setTag.
 * Orders with status "2" or "1" get a route, amount, ticket count text and status button, and a
 * click on the passenger area calls openOrderDetail through OrderItemClickListener. Rows with any
 * other status, null included, are blanked and lose that click listener. The detail query's reply
 * goes to OrderQueryCallback.
 */
package com.evravik.autotraffic.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List orders;

    /**
     * 提供查询订单详情接口的服务名
     */
    protected String queryName = "queryOrderInf";

    MyOrderActivity activity;

    public OrderListAdapter(MyOrderActivity ctx, List orders) {

        this.inflater = LayoutInflater.from(ctx);
        this.orders = orders;
        this.activity = ctx;
    }

    /**
     * 查询订单详情
     *
     * @param orderNo
     */
    protected void openOrderDetail(String orderNo, String orderContent, String orderPrice, String orderStatus, String type) {
        // Queries queryOrderInf for the order number and hands the row's displayed content, price,
        // status and by_way_of value to OrderQueryCallback, which receives them with the response.
        ApiRequest apiRequest = new ApiRequest(UserApp.getApp().getServerUrl(), "queryOrderInf",
                UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
        apiRequest.setCacheTime(24 * 60 * 60 * 1000L); // 设置1天的缓存时间
        apiRequest.addParam("orderNo", orderNo);
        ApiClient.execute(apiRequest, new OrderQueryCallback(this,
                activity, orderNo, orderContent, orderPrice, orderStatus, type));
    }

    public int getCount() {
        return this.orders.size();
    }

    public Object getItem(int position) {
        return this.orders.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("rawtypes")
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderDetailViews views = null;
        // A new view gets its child views looked up once and stored as the tag; recycled views
        // reuse that holder, so the tag must always be an OrderDetailViews.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_order_item, null);
            views = new OrderDetailViews(this);
            views.statusText = (TextView) convertView
                    .findViewById(R.id.order_status_text);
            views.paidText = (TextView) convertView
                    .findViewById(R.id.order_tickets_text);
            views.dateText = (TextView) convertView
                    .findViewById(R.id.order_date_text);
            views.ticketLayout = (RelativeLayout) convertView
                    .findViewById(R.id.ticket_layout);
            views.cancelButton = (Button) convertView
                    .findViewById(R.id.order_cancel_btn);
            views.priceLayout = (RelativeLayout) convertView
                    .findViewById(R.id.price_layout);
            views.passengerLayout = (RelativeLayout) convertView
                    .findViewById(R.id.passenger_layout);
            convertView.setTag(views);
        } else {
            views = (OrderDetailViews) convertView.getTag();
        }
        if (orders.size() != 0) {
            Map order = (Map) orders.get(position);

            String startStation = (String) order.get("start_station");
            String arrStation = (String) order.get("arrive_station");
            String showStatus = (String) order.get("order_status");
            String payMoney = (String) order.get("pay_money");
            String timeStatus = (String) order.get("time_status");
            String type = (String) order.get("by_way_of");
            final String orderNo = (String) order.get("order_no");

            // 待付款--2 已付款--1
            if (!"2".equals(showStatus) && !"1".equals(showStatus)) {
                // Clears every text and the click listener so a recycled row does not keep values
                // from an order shown earlier.
                views.paidText.setText("");
                views.statusText.setText("");
                views.dateText.setText("");
                views.cancelButton.setText("");
                views.passengerLayout.setOnClickListener(null);
            }
            if (null != showStatus && !showStatus.equals("")) {
                if (showStatus.equals("2") || showStatus.equals("1")) {
                    String ticketInf = (String) order.get("ticket_inf");
                    // Comma-separated entries have their colons removed and get the count suffix,
                    // joined by "/"; "A:2,B:1" becomes "A2张/B1张/" before the trailing slash is
                    // cut.
                    if (ticketInf.contains(",")) {
                        String[] ticketinfo = ticketInf.split(",");
                        String numBlanket = "";
                        for (int b = 0; b < ticketinfo.length; b++) {
                            String mm = ticketinfo[b].replaceAll(":", "");
                            numBlanket += mm + "张" + "/";
                        }
                        // Drops the "/" appended after the last entry.
                        if (null != numBlanket) {
                            numBlanket = numBlanket.substring(0,
                                    numBlanket.length() - 1);
                        } else {
                            numBlanket = null;
                        }
                        views.paidText.setText(numBlanket);
                    } else {
                        // A single entry such as "A:2" is shown as "A2张".
                        String mm = ticketInf.replaceAll(":", "");
                        views.paidText.setText(mm + "张");
                    }

                    // statusText holds the route and dateText holds the amount with its currency
                    // suffix, as set here.
                    views.statusText.setText(startStation + "→" + arrStation);
                    views.dateText.setText(payMoney + "元");

                    // Status "2" always shows the unpaid button. Status "1" picks the button by
                    // time_status, with "0" for expired and "1" for paid, and leaves the button
                    // unchanged for any other time_status.
                    if ("2".equals(showStatus)) {

                        views.cancelButton.setBackgroundResource(R.drawable.ticket_nosale);

                        views.cancelButton.setText("待付款");
                    } else if ("1".equals(showStatus)) {
                        if (timeStatus.equals("0")) {
                            views.cancelButton.setBackgroundResource(R.drawable.ticket_pastdue);
                            views.cancelButton.setText("已过期");
                        } else if (timeStatus.equals("1")) {
                            views.cancelButton.setBackgroundResource(R.drawable.ticket_payed);
                            views.cancelButton.setText("已付款");
                        }
                    }
                    // The listener holds the view holder, so a click reads paidText as displayed
                    // at that moment.
                    views.passengerLayout.setOnClickListener(new OrderItemClickListener(
                            this, order, views,
                            payMoney, timeStatus, type));
                }
            }

        }
        return convertView;
    }
}

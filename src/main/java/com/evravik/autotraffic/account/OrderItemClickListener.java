/*
 * Click handler for an order row. It passes OrderListAdapter.openOrderDetail the row's order_no,
 * the ticket count text shown in paidText at click time, and the price, time status and by_way_of
 * value captured when the row was bound.
 */
package com.evravik.autotraffic.account;

import android.view.View;

import java.util.Map;

class OrderItemClickListener implements android.view.View.OnClickListener {
    final OrderListAdapter adapter;
    private final Map orderMap;
    private final OrderDetailViews holder;
    private final String price;
    private final String status;
    private final String byWay;

    OrderItemClickListener(OrderListAdapter adapter, Map orderMap,
                           OrderDetailViews holder, String price, String status, String byWay) {
        this.adapter = adapter;
        this.orderMap = orderMap;
        this.holder = holder;
        this.price = price;
        this.status = status;
        this.byWay = byWay;
    }

    @Override
    public void onClick(View view) {
        this.adapter.openOrderDetail(this.orderMap.get("order_no").toString(), this.holder.paidText.getText().toString(), this.price, this.status,
                this.byWay);
    }
}

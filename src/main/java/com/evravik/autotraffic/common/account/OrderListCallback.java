/*
 * Handles the order-list reply for MyOrderActivity. A missing or empty orderList shows the empty
 * view and stops the list's refresh and load-more indicators. Otherwise the activity's order list
 * is cleared and refilled with every order whose status is not "9", and the list is redrawn.
 * Orders with status "1" also add their order number to paidOrders.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;
import android.view.View;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OrderListCallback extends ApiCallback {
	final MyOrderActivity activity;

    OrderListCallback(MyOrderActivity myOrderActivity, Context ctx, boolean isCheckUserUpdate){
        super(ctx, isCheckUserUpdate);
        activity = myOrderActivity;
    }

    public void handleOrderList(ApiResponse msg) {
        List orderList = null;
        Map resultMap = (Map) msg.getData();
        if(resultMap.get("orderList") != null){
            orderList = (List)resultMap.get("orderList");
        }
        if(orderList == null || orderList.size() == 0){
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.orderListView.stopRefresh();
            activity.orderListView.stopLoadMore();
        }else{
            activity.orders.clear();

            for (int i = 0; i < orderList.size(); i++) {
                Map order = (Map) orderList.get(i);
                Map data = new HashMap<String, String>();
                // Each paid order adds a new map with a single orderNo entry.
                if (order.get("order_status").equals("1")) {// 已支付订单
                    data.put("orderNo", order.get("order_no").toString());
                    activity.paidOrders.add(data);
                }
                // Status "9" orders are left out of the shown list, but they still count in the
                // emptiness check above.
                if (order != null && !order.get("order_status").equals("9")) {
                    activity.orders.add(order);
                }
                activity.showOrders(activity.orders);
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleOrderList((ApiResponse) result);
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        UserApp.showToast(activity, errMsg);
    }
}

/*
 * Handles the queryOrder reply started by OrderListPresenter.queryOrders. A non-empty orderList
 * replaces the contents of the presenter's orders and orderList lists, and the result is posted to
 * the presenter's handler with the message code given at construction. An empty list only makes
 * the empty layout visible. Errors show a toast, and error code L1 also marks the user offline and
 * returns to LoginActivity.
 */
package com.evravik.autotraffic.account;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OrderListCallback extends ApiCallback {
    final OrderListPresenter presenter;
    private final int messageWhat;

    OrderListCallback(OrderListPresenter presenter, Context context,
                      boolean showDialog, int messageWhat) {
        super(context, showDialog);
        this.presenter = presenter;
        this.messageWhat = messageWhat;
    }

    @SuppressWarnings("unchecked")
    public void handleOrderList(ApiResponse response) {
        Map orderMap = (Map) response.getData();
        List orderResult = null;
        if (orderMap.get("orderList") != null) {
            orderResult = (List) orderMap.get("orderList");

        }
        if (orderResult.size() != 0) {
            // orders and orderList are cleared and refilled in place; paid entries
            // ("order_status" "1") are stored in orderList as {"orderNo": ...}.
            presenter.orders.clear();
            presenter.orderList.clear();
            for (int i = 0; i < orderResult.size(); i++) {
                Map order = (Map) orderResult.get(i);
                Map orderId = new HashMap();
                // Each order goes into orders, and those with status "1" also add an {orderNo} map
                // to orderList; statuses 1, 2 and 1 give three orders and two orderList entries.
                if (order.get("order_status").equals("1")) {
                    orderId.put("orderNo",
                            order.get("order_no").toString());
                    presenter.orderList.add(orderId);
                }
                if (order != null) {
                    presenter.orders.add(order);
                }
            }

            // 往handler发送消息。
            Message msg = presenter.handler.obtainMessage(messageWhat);
            // The message carries the presenter's own orders list, so OrderHandler assigns that
            // same list back to presenter.orders.
            msg.obj = presenter.orders;
            msg.sendToTarget();
        } else {
            // With no orders, the list view and presenter lists are left as they were, and only
            // the empty layout is made visible.
            presenter.activity.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleOrderList((ApiResponse) result);
    }

    /**
     * 处理请求错误，登录失效时转到登录页面。
     *
     * @param errorCode
     * @param errorMessage
     */
    @Override
    public void onError(String errorCode, String errorMessage) {
        UserApp.showToast(presenter.activity, errorMessage);
        if ("L1".equals(errorCode)) {
            UserApp.getApp().setOnlineStatus(false);
            UserApp.backToActivity(presenter.activity,
                    LoginActivity.class);
        }
    }
}

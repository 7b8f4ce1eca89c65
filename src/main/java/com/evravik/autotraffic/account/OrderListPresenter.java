/*
 * Holds the order list state behind MyOrderActivity, and attach must run first. attach binds the
 * activity, resets the orderIsChange and isBackTicket cache flags and starts with empty lists.
 * When the intent has a non-empty status, it also posts the orders passed in the intent.
 * queryOrders calls the queryOrder service, and OrderListCallback refills the lists before
 * OrderHandler updates the adapter and views. refreshOrders and refreshIfOrderChanged both reload
 * with loadType.
 */
package com.evravik.autotraffic.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表页面的数据处理
 *
 */
public class OrderListPresenter {

    /**
     * orders holds the full order maps drawn in the list, while orderList holds {orderNo} maps for
     * orders with status "1".
     */
    List orders;
    private ArrayList intentOrders;
    OrderListAdapter adapter;
    MyOrderActivity activity;
    List orderList;

    /**
     * 订单状态
     */
    protected String status;

    /**
     * Message codes used as the what value for OrderHandler and as the type given to
     * OrderListCallback.
     */
    final int initType = 0;
    final int loadType = 1;
    final int refreshType = 2;

    /**
     * 更新订单状态时候的Handler
     */
    Handler handler = new OrderHandler(this);

    /**
     * 根据服务器返回的订单数据，有订单时显示下拉列表，否则隐藏
     *
     * @param list
     */
    void updateEmptyView(List list) {
        if (list.size() > 0) {
            activity.pullDownView.setVisibility(View.VISIBLE);
        } else {
            activity.pullDownView.setVisibility(View.GONE);
        }
    }

    /**
     * 返回按钮
     */
    private void bindBackButton() {
        activity.backButton
                .setOnClickListener(new BackClickListener(this));
    }

    /**
     * 当订单状态发生改变，重新加载数据
     */
    public void refreshIfOrderChanged() {
        // Runs only when the orderIsChange cache entry is "true"; the flag goes back to "false"
        // right after the query is sent, so one change triggers one reload.
        if (UserApp.getApp().getCacheString("orderIsChange") != null &&
                UserApp.getApp().getCacheString("orderIsChange").equals("true")) {
            if (orders != null) {
                orders.clear();
            }
            if (orderList != null) {
                orderList.clear();
            }
            if (orders != null) {
                orders.clear();
            }
            // Fresh lists replace the old ones before querying, so OrderListCallback fills these
            // new instances.
            orders = new ArrayList();
            orderList = new ArrayList();
            queryOrders(status, loadType);
            UserApp.getApp().putCache("orderIsChange", "false");
        }
    }

    public void attach(
            MyOrderActivity activity) {
        this.activity = activity;
        // status comes from the intent's status extra; null or empty means nothing is posted from
        // the intent and refreshOrders does nothing.
        status = this.activity.getIntent().getStringExtra("status");
        UserApp.getApp().putCache("orderIsChange", "false");
        UserApp.getApp().putCache("isBackTicket", "false");

        if (orders != null) {
            orders.clear();
        }
        if (orderList != null) {
            orderList.clear();
        }
        orders = new ArrayList();
        orderList = new ArrayList();

        if (status != null) {
            if (!status.equals("")) {
                intentOrders = (ArrayList) this.activity.getIntent()
                        .getSerializableExtra("orderList");
                // The orderList extra must be present when status is non-empty; its orders are
                // copied into the new list and posted with loadType so OrderHandler builds the
                // adapter.
                orders.addAll(intentOrders);

                // 往handler发送消息。
                Message msg = handler.obtainMessage(loadType);
                msg.obj = orders;
                msg.sendToTarget();
            }
        }
        bindBackButton();
    }

    /**
     * 查询用户订单列表
     */
    public void queryOrders(String status, int type) {
        // The callback posts its result with type as the message code, and OrderHandler draws the
        // list only for code 1.
        ApiCallback callback = new OrderListCallback(this, activity, false, type);
        ApiRequest apiRequest = new ApiRequest(UserApp.getApp().getServerUrl(),
                "queryOrder", UserApp.getApp().deviceName,
                UserApp.getApp().clientId, UserApp.getApp().secretKey);
        apiRequest.addParam("status", status);
        ApiClient.execute(apiRequest, callback);
    }

    /**
     * 如有查询到新的订单状态，更新订单状态
     */
    public void refreshOrders() {
        if (status != null) {
            if (!status.equals("")) {
                queryOrders(status, loadType);
            }
        }
    }

}

/*
 * Handler, bound to the looper of the thread that creates the presenter, that applies order list
 * results for OrderListPresenter. Messages with what 1 carry the order list; attach sends them,
 * and so does OrderListCallback when it is built with loadType. The handler swaps in a new
 * OrderListAdapter or shows the empty layout, then ends the pull-down refresh.
 */
package com.evravik.autotraffic.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * 更新订单状态时候的Handler
 *
 *
 */
class OrderHandler extends Handler {
    final OrderListPresenter presenter;

    OrderHandler(OrderListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes follow the presenter's initType 0 and loadType 1; other codes, including
        // refreshType 2, pass through with no effect.
        switch (msg.what) {
            case 0:
                Object data = msg.obj;
                break;
            case 1:
                if (msg.obj != null) {
                    // The message's list becomes presenter.orders, and a new adapter is built on
                    // it when it has rows. An empty list hides the list and shows the empty view.
                    presenter.orders = (List) msg.obj;
                    if (presenter.orders != null) {
                        presenter.updateEmptyView(presenter.orders);
                        if (presenter.orders.size() > 0) {
                            presenter.activity.emptyLayout.setVisibility(View.GONE);
                            presenter.activity.orderList.setVisibility(View.VISIBLE);

                            presenter.adapter = new OrderListAdapter(presenter.activity,
                                    presenter.orders);
                            presenter.activity.orderList.setAdapter(presenter.adapter);
                            presenter.adapter.notifyDataSetChanged();
                        } else {
                            presenter.activity.orderList.setVisibility(View.GONE);
                            presenter.activity.emptyLayout.setVisibility(View.VISIBLE);

                        }
                    }
                }
                // Runs for every what-1 message, even with a null obj, so the pull-down view
                // always gets its refresh-complete call.
                presenter.activity.pullDownView.onRefreshComplete();
                break;
        }
    }
}

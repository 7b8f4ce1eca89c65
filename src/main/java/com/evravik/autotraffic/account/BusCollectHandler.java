/*
 * Receives messages for MyBusCollectPresenter on the thread that created it. For what == 1, it
 * replaces the presenter's favorites with the list carried in obj and rebuilds the adapter over
 * it.
 */
package com.evravik.autotraffic.account;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class BusCollectHandler extends Handler {
    final MyBusCollectPresenter presenter;
    BusCollectHandler(MyBusCollectPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                Object obj = message.obj;
                break;
            case 1:
                // A null obj keeps the old list, but the empty view and the pull-to-refresh state
                // are still updated below.
                List busList = message.obj != null ? (List) message.obj : null;
                if (busList != null) {
                    presenter.busList.clear();
                    presenter.busList.addAll(busList);
                    // selectedIds is resized to the new list so that each row index has a slot.
                    presenter.selectedIds = new String[presenter.busList.size()];
                    presenter.adapter = new BusCollectAdapter(presenter.activity, presenter.busList);
                    presenter.activity.collectList.setAdapter(presenter.adapter);
                    presenter.adapter.notifyDataSetChanged();
                }
                // Runs after the list is replaced so that visibility reflects the final contents.
                presenter.updateEmptyView(presenter.busList);
                presenter.activity.pullDownView.onRefreshComplete();
                break;
        }
    }
}

/*
 * Click handler that closes the presenter's order list activity by calling finish on it.
 */
package com.evravik.autotraffic.account;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
    final OrderListPresenter presenter;

    BackClickListener(OrderListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        this.presenter.activity.finish();
    }
}

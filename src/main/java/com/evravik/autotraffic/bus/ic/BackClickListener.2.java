package com.evravik.autotraffic.bus.ic;

import android.view.View;

/**
 * Back button handler. It finishes the map activity without opening another screen.
 */
class BackClickListener implements View.OnClickListener {
    final BusIcMapPresenter presenter;

    BackClickListener(BusIcMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.activity.finish();
    }
}

/*
 * Closes the bus line screen's activity when the back button is tapped, using the shared
 * presenter.
 */
package com.evravik.autotraffic.bus.busline;

import android.view.View;

/**
 * “返回”按钮的监听.
 */
class BackClickListener implements View.OnClickListener {
    final BusLinePresenter screen;

    BackClickListener(BusLinePresenter screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.activity.finish();
    }
}

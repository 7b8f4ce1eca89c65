/*
 * Empties the search box and gives it focus again so that a new query can be typed.
 */
package com.evravik.autotraffic.bus.busline;

import android.view.View;

/**
 * 清空按钮的监听.
 */
class ClearInputClickListener implements View.OnClickListener {
    final BusLinePresenter screen;

    ClearInputClickListener(BusLinePresenter screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Passing null clears the text.
        screen.activity.searchInput.setText(null);
        screen.activity.searchInput.requestFocus();
    }
}

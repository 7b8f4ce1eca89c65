/*
 * Hides the keyboard and searches the current city for whatever is typed in the line name view.
 */
package com.evravik.autotraffic.bus.busline;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.KeyboardUtils;

/**
 * “搜索”按钮的监听.
 */
class SearchClickListener implements View.OnClickListener {
    final BusLinePresenter screen;

    SearchClickListener(BusLinePresenter screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(v);
        String lineOrStation = screen.activity.lineNameView.getText().toString();
        // The text is passed exactly as typed, even when it is empty.
        screen.activity.presenter.searchLines(UserApp.getApp().getCityName(), lineOrStation, screen.activity);
    }
}

/*
 * Starts a search when the keyboard's editor action fires on the search box, after hiding the soft
 * keyboard.
 */
package com.evravik.autotraffic.bus.busline;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.evravik.core.user.UserApp;

/**
 * 查询输入框键盘监听类.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final BusLinePresenter screen;

    SearchEditorActionListener(BusLinePresenter screen) {
        this.screen = screen;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        InputMethodManager imm = (InputMethodManager) screen.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(screen.activity.searchInput.getWindowToken(), 0);
        String lineOrStation = screen.activity.searchInput.getText().toString();
        screen.searchLines(UserApp.getApp().getCityName(), lineOrStation, screen.activity);
        // Returning false leaves the action unconsumed, so the framework may still run its default
        // handling.
        return false;
    }
}

/*
 * Guards buttons that need an account: an online session goes straight to the presenter's
 * onLoggedIn, and otherwise the app shows its login-required dialog hosted by the clicked view's
 * context.
 */
package com.evravik.autotraffic.bus.busline;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

/**
 * 需要登录的按钮的监听, 未登录时提示登录.
 */
class LoginClickListener implements View.OnClickListener {
    final BusLinePresenter screen;

    LoginClickListener(BusLinePresenter screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (MyApp.getInstance().isOnline()) {
            screen.onLoggedIn();
        } else {
            MyApp.getInstance().showLoginRequiredDialog(v.getContext());
        }
    }
}

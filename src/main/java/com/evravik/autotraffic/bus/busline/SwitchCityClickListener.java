/*
 * Opens SwitchCityActivity from the presenter's activity with a bundle holding the mainCity key;
 * the clicked view itself is unused.
 */
package com.evravik.autotraffic.bus.busline;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.common.switchcity.SwitchCityActivity;
import com.evravik.autotraffic.main.MyApp;

/**
 * 切换城市 监听
 */
class SwitchCityClickListener implements View.OnClickListener {
    final BusLinePresenter screen;

    SwitchCityClickListener(BusLinePresenter screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Key and value are the same string.
        bundle.putString("mainCity", "mainCity");
        MyApp.openActivity(screen.activity, SwitchCityActivity.class, false, bundle);
    }
}

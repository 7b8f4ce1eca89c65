/*
 * Info-button handler that opens BusIcActivity, passing on the lat and lon strings the map screen
 * received.
 */
package com.evravik.autotraffic.bus.ic;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class IcActivityClickListener implements View.OnClickListener {
    final BusIcMapPresenter presenter;

    IcActivityClickListener(BusIcMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("lat", presenter.lat);
        bundle.putString("lon", presenter.lon);
        MyApp.openActivity(presenter.activity, BusIcActivity.class, true, bundle);
        // Zero animation resources turn off the window transition.
        presenter.activity.overridePendingTransition(0, 0);
    }
}

/*
 * Opens BusIcActivity with the last known position as the string extras "lat" and "lon". When no
 * location has been recorded yet, it shows a short toast instead.
 */
package com.evravik.autotraffic.account;

import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.evravik.autotraffic.bus.ic.BusIcActivity;
import com.evravik.autotraffic.main.MyApp;

class BusIcClickListener implements View.OnClickListener {
    final AccountPresenter presenter;
    
    BusIcClickListener(AccountPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (MyApp.getInstance().getLastLocation() != null) {
            BDLocation location = MyApp.getInstance().getLastLocation();
            // Coordinates travel as decimal strings (for example, 39.9 becomes "39.9"), so the
            // receiving screen must parse them back.
            String lat = String.valueOf(location.getLatitude());
            String lon = String.valueOf(location.getLongitude());
            Bundle extras = new Bundle();
            extras.putString("lat", lat);
            extras.putString("lon", lon);
            MyApp.openActivity(presenter.activity, BusIcActivity.class, false, extras);
        } else {
            MyApp.showShortToast("未定位成功！无法使用该功能！");
        }
    }
}

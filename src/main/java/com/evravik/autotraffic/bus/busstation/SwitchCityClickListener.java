/*
 * Opens SwitchCityActivity from the controller's activity, passing a Bundle whose mainCity entry
 * is the string "mainCity"; bindListeners attaches it to the history layout.
 */
package com.evravik.autotraffic.bus.busstation;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.common.switchcity.SwitchCityActivity;
import com.evravik.autotraffic.main.MyApp;

class SwitchCityClickListener implements View.OnClickListener {
    final BusStationQueryController controller;

    SwitchCityClickListener(BusStationQueryController controller1) {
        controller = controller1;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("mainCity", "mainCity");
        MyApp.openActivity(controller.activity,
                SwitchCityActivity.class, false, bundle);
    }
}
